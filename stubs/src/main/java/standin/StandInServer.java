/*
 * The stand-in host: loads plug-in jars as a Bukkit server would, registers an in-memory economy and
 * permission provider as Vault's economy and permission plug-ins do, and reads console lines for
 * players (see the README). Run: java standin.StandInServer SERVER_FOLDER
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
	public final Server server = new Server();
	public final MemoryEconomy economy = new MemoryEconomy();
	/** The permission plug-in: playerAdd grants the node to that player. */
	public final Permission permission = new Permission() {
		@Override
		public boolean playerAdd(String world, OfflinePlayer player, String node) {
			((Player) player).permissions.add(node);
			return true;
		}
	};

	public StandInServer() {
		Bukkit.setServer(server);
		server.getServicesManager().register(Economy.class, economy);
		server.getServicesManager().register(Permission.class, permission);
	}

	public static void main(String[] args) throws Exception {
		StandInServer host = new StandInServer();
		File plugins = new File(args[0], "plugins");
		for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
			host.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader()), plugins);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				host.line(line);
			} catch (Exception e) {
				host.server.print("Cannot do \"" + line + "\": " + e);
			}
		}
		System.exit(0);
	}

	/** Enables the plug-in whose plugin.yml the loader holds, with its data folder in plugins/<name>/. */
	public JavaPlugin enable(ClassLoader loader, File plugins) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		description.getCommands().forEach((name, keys) -> server.commands.put(name, new PluginCommand(keys == null ? null : (String) keys.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File(plugins, description.getName()));
		plugin.onEnable();
		return plugin;
	}

	/** Carries out one console line, after the sync tasks that are due. */
	public void line(String line) throws InterruptedException {
		server.runTasks();
		String[] w = line.trim().split(" +");
		if (line.isBlank() || w[0].startsWith("#")) return;
		if (w[0].startsWith("/")) {
			server.dispatchCommand(server.getConsoleSender(), line.trim().substring(1));
			return;
		}
		switch (w[0]) {
			case "join" -> {
				// Every player joins at 0, 64, 0 in the one world, where a server places him at
				// the world's spawn or his saved place.
				server.players.put(w[1].toLowerCase(), new Player(w[1], new Location(server.world, 0, 64, 0, 0, 0)));
				server.print(w[1] + " joined");
			}
			case "perm" -> permission.playerAdd(null, player(w[1]), w[2]);
			case "money" -> economy.accounts.put(w[1], Double.parseDouble(w[2]));
			case "wait" -> {
				for (long end = System.currentTimeMillis() + Long.parseLong(w[1]); System.currentTimeMillis() < end; Thread.sleep(5)) server.runTasks();
			}
			case "hit", "target", "kill" -> {
				Entity entity = server.world.entities.get(Integer.parseInt(w[1]));
				if (entity == null) throw new IllegalArgumentException("no entity " + w[1]);
				if (w[0].equals("hit")) fire(new EntityDamageEvent(entity));
				else if (w[0].equals("target")) fire(new EntityTargetEvent(entity));
				else {
					// A death here always drops one bone and five experience, whatever the entity
					// is.
					EntityDeathEvent death = server.getPluginManager().callEvent(new EntityDeathEvent(entity, new ArrayList<>(List.of(new ItemStack(Material.BONE))), 5));
					server.print(entity + " died, drops " + death.getDrops() + ", exp " + death.getDroppedExp());
					entity.remove();
				}
			}
			default -> playerLine(player(w[0]), w, line);
		}
	}

	private void playerLine(Player p, String[] w, String line) {
		if (w[1].startsWith("/")) {
			server.dispatchCommand(p, line.substring(line.indexOf('/') + 1));
			return;
		}
		Inventory open = p.getOpenInventory();
		switch (w[1]) {
			case "click" -> {
				int slot = Integer.parseInt(w[2]);
				ItemStack item = open.getItem(slot);
				if (!fire(new InventoryClickEvent(p, open, open, slot, item == null ? InventoryAction.NOTHING : InventoryAction.PICKUP_ALL)).isCancelled() && item != null) {
					// The stack leaves the slot and goes nowhere, as this stub has no cursor; in
					// Bukkit a pickup moves it onto the cursor.
					open.setItem(slot, null);
					server.print("[" + p.getName() + "] picks up " + item);
				}
			}
			case "shift" -> {
				int slot = Integer.parseInt(w[2]);
				ItemStack item = p.getInventory().getItem(slot);
				if (!fire(new InventoryClickEvent(p, open, p.getInventory(), slot, InventoryAction.MOVE_TO_OTHER_INVENTORY)).isCancelled() && item != null) {
					p.getInventory().setItem(slot, null);
					open.addItem(item);
				}
			}
			case "drag" -> fire(new InventoryDragEvent(open));
			// A player's line fires this event here, moving the first stack of the open inventory
			// into his own, where Bukkit fires it when blocks such as hoppers move items.
			case "move" -> {
				int slot = firstItem(open);
				if (!fire(new InventoryMoveItemEvent(open, p.getInventory())).isCancelled() && slot >= 0) {
					p.getInventory().addItem(open.getItem(slot));
					open.setItem(slot, null);
				}
			}
			case "hold" -> p.heldSlot = Integer.parseInt(w[2]);
			case "look" -> {
				Location l = p.getLocation();
				p.teleport(new Location(l.getWorld(), l.getX(), l.getY(), l.getZ(), Float.parseFloat(w[2]), Float.parseFloat(w[3])));
			}
			case "right" -> fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
			case "left" -> fire(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR));
			case "drop" -> {
				ItemStack hand = p.getInventory().getItem(p.heldSlot);
				if (hand == null) server.print("[" + p.getName() + "] holds nothing");
				else if (!fire(new PlayerDropItemEvent(p, new Item(hand))).isCancelled()) p.getInventory().setItem(p.heldSlot, null);
			}
			case "inv" -> server.print("[" + p.getName() + "] inventory " + p.getInventory());
			case "view" -> server.print("[" + p.getName() + "] views " + open);
			case "quit" -> {
				p.online = false;
				server.players.remove(p.getName().toLowerCase());
				server.print(p.getName() + " left");
			}
			default -> throw new IllegalArgumentException("unknown line");
		}
	}

	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) throw new IllegalArgumentException("no player " + name);
		return p;
	}

	private static int firstItem(Inventory inventory) {
		for (int slot = 0; slot < inventory.getSize(); slot++) if (inventory.getItem(slot) != null) return slot;
		return -1;
	}

	private <T extends Event> T fire(T event) {
		server.getPluginManager().callEvent(event);
		server.print(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
		return event;
	}
}
