/* Stand-in for Bukkit's Player: a 36-slot inventory, granted permission nodes, and messages printed as "[NAME] text". */
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
	private final String name;
	private final UUID uuid = UUID.randomUUID();
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory openInventory;
	/** Set by the host's permission provider. */
	public final Set<String> permissions = ConcurrentHashMap.newKeySet();
	public int heldSlot;
	public volatile boolean online = true;

	public Player(String name, Location location) {
		this.name = name;
		teleport(location);
	}

	@Override
	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** Returns the held stack, or AIR for an empty hand. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(heldSlot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		getServer().print("[" + name + "] opens " + inventory);
	}

	/** Returns the inventory the player has open, his own when no other. */
	public Inventory getOpenInventory() {
		return openInventory == null ? inventory : openInventory;
	}

	@Override
	public void sendMessage(String message) {
		getServer().print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public boolean isOnline() {
		return online;
	}
}
