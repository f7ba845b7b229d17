package de.taldetra.funitems.items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * FunItem.java
 * 
 * Represents an individual FunItem.
 *
 */
public class FunItem {

	private double buyPrice, unlockPrice;
	private ItemStack item;
	private long cooldown = 0;
	private String name = "";
	private boolean canBeToggled;
	private Function[] functions = new Function[0];

	/**
	 * These maps are shared by all FunItems and keyed by Player. Using any item stamps lastUsed,
	 * and each item then checks that stamp against its own cooldown. A player has at most one
	 * toggle task, whichever item started it.
	 */
	private static HashMap<Player, Long> lastUsed = new HashMap<>();
	private static HashMap<Player, FunItemTask> tasks = new HashMap<>();
	private static List<FunItem> funItems = new ArrayList<>();

	/**
	 * Called when the player clicks with the FunItem.
	 */
	public void onInteract(PlayerInteractEvent e) {
		// Physical actions such as pressure plates are ignored and not cancelled.
		if (e.getAction() == Action.PHYSICAL) {
			return;
		} else {
			Player p = e.getPlayer();
			// The item matches by type and full meta (display name and lore); the stack amount is
			// ignored.
			if (p.getItemInHand().getType().equals(item.getType()) && p.getItemInHand().getItemMeta().equals(item.getItemMeta())) {
				// Right-clicks are ignored while the player has any running toggle task, even one
				// from another item.
				if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && !tasks.containsKey(p)) {

					onRightClick(p);
				}
				if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
					onLeftClick(p);
				}
				// Every non-physical click with the item is cancelled, whether or not a use or
				// toggle happened.
				e.setCancelled(true);
			}
		}
	}

	/** Returns the unlocking permission. */
	public String getUnlockPermission() {
		// Permission nodes use the lowercased name. For example, the name "Rocket" gives
		// funitems.unlock.rocket.
		return "funitems.unlock." + name.toLowerCase();
	}

	/** Returns the buying permission. */
	public String getBuyPermission() {
		return "funitems.buy." + name.toLowerCase();
	}

	/** Returns the using permission. */
	public String getUsePermission() {
		return "funitems.use." + name.toLowerCase();
	}

	/** Returns the toggling permission. */
	public String getTogglePermission() {
		return "funitems.toggle." + name.toLowerCase();
	}

	/**
	 * Called when the players right-clicks while holding the FunItem.
	 * 
	 * @param p
	 *            Player who used the item.
	 */
	public void onRightClick(Player p) {
		if (p.hasPermission(getUsePermission())) {
			// Use is blocked while lastUsed + cooldown > now. With a cooldown of 1000 and a last
			// use at 5000, it is allowed again from 6000. Holders of funitems.nocooldown bypass
			// the check, but their timestamp is still updated.
			if (!p.hasPermission("funitems.nocooldown") && lastUsed.containsKey(p) && lastUsed.get(p) + cooldown > System.currentTimeMillis()) {
				return;
			}
			lastUsed.put(p, System.currentTimeMillis());
			onUse(p);
		} else {
			p.sendMessage(ChatColor.RED + "No permission!");
		}
	}

	/**
	 * Called when the player left-clicks while holding the FunItem.
	 */
	public void onLeftClick(Player p) {
		if (!p.hasPermission(getTogglePermission())) {
			p.sendMessage(ChatColor.RED + "No permission!");
			return;
		}
		if (!canBeToggled) {
			p.sendMessage(ChatColor.GOLD + "This function is not available for this item!");
			return;
		}
		// Left-clicking the same item again stops its task, which toggles it off. A task from a
		// different item is stopped and replaced. stop() removes the map entry before the put, so
		// the new task stays mapped.
		FunItemTask t = tasks.get(p);
		if (t != null) t.stop();
		if (t == null || t.getFunItem() != this) tasks.put(p, new FunItemTask(p, this).start());
	}

	/**
	 * Executes all the functions.
	 */
	public void onUse(Player p) {
		for (Function f : functions) {
			f.execute(p);
		}
	}

	/**
	 * Returns a FunItem by its id.
	 *
	 * @param id The id of the FunItem.
	 * @return The FunItem or null if no item with such an id was found.
	 */
	public static FunItem getItemByID(String id) {
		for (FunItem fi : FunItem.funItems) {
			// The match is case-insensitive, and the first match wins if names repeat. id must not
			// be null.
			if (id.equalsIgnoreCase(fi.name)) {
				return fi;
			}
		}
		return null;
	}

	/**
	 * Returns an simple ItemStack with a description and a lore.
	 */
	public static ItemStack getItemStack(Material material, String displayName, String lore) {
		List<String> l = new ArrayList<>();
		l.add(lore);
		return getItemStack(material, displayName, l);
	}

	/**
	 * Returns an simple ItemStack with a description and a lore.
	 */
	public static ItemStack getItemStack(ItemStack item, String displayName, String lore) {
		List<String> l = new ArrayList<>();
		l.add(lore);
		return getItemStack(item, displayName, l);
	}

	/**
	 * Returns an simple ItemStack with a description and a lore.
	 */
	public static ItemStack getItemStack(Material material, String displayName, List<String> lore) {
		// The passed ItemStack is modified in place and the same instance is returned.
		return getItemStack(new ItemStack(material), displayName, lore);
	}

	/**
	 * Returns an simple ItemStack with a description and a lore.
	 */
	public static ItemStack getItemStack(ItemStack item, String displayName, List<String> lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(displayName);
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * This is the live map. FunItemTask.stop removes entries from it.
	 */
	public static HashMap<Player, FunItemTask> getTasks() {
		return tasks;
	}

	/** Returns the price of the item without unlocking the access */
	public double getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(double buyPrice) {
		this.buyPrice = buyPrice;
	}

	/** Returns the price of the item when the user already have access */
	public double getUnlockPrice() {
		return unlockPrice;
	}

	public void setUnlockPrice(double unlockPrice) {
		this.unlockPrice = unlockPrice;
	}

	/** Returns the used item */
	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack item) {
		this.item = item;
	}

	/** Returns the personal cooldown of the item (milliseconds) */
	public long getCooldown() {
		return cooldown;
	}

	public void setCooldown(long cooldown) {
		this.cooldown = cooldown;
	}

	/** Returns the name/id of this FunItem */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Returns whatever the item can be toggled by left-clicking */
	public boolean isCanBeToggled() {
		return canBeToggled;
	}

	public void setCanBeToggled(boolean canBeToggled) {
		this.canBeToggled = canBeToggled;
	}

	/** Returns all functions of the item */
	public Function[] getFunctions() {
		return functions;
	}

	public void setFunctions(Function[] functions) {
		this.functions = functions;
	}

	public static List<FunItem> getFunItems() {
		return funItems;
	}

	public static void setFunItems(List<FunItem> funItems) {
		FunItem.funItems = funItems;
	}
}
