/*
 * Handles the /funshop command by branching on the first argument. give hands an item to a named
 * online player and needs the funitems.give permission. buy and unlock pass the sending player's
 * request to the shop, and no argument opens the shop inventory. Items are looked up by
 * case-insensitive id through FunItem.getItemByID, and the FunItemShop does the actual giving,
 * buying, unlocking and showing.
 */
package de.taldetra.funitems;

import de.taldetra.funitems.items.FunItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * FunShopCommand.java
 * 
 * Der /funshop Befehl.
 *
 */
public class FunShopCommand implements CommandExecutor {

	/**
	 * This reference is taken once, when the executor is constructed, so the shop must already
	 * exist by then; if FunItemsPlugin later returned a different shop, this command would not see
	 * it.
	 */
	FunItemShop shop = FunItemsPlugin.getShop();

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (args.length > 0) {
			if (args[0].equalsIgnoreCase("give")) {
				if (sender.hasPermission("funitems.give")) {
					if (args.length == 3) {
						Player rec = Bukkit.getPlayer(args[1]);
						if (rec == null) {
							sender.sendMessage(ChatColor.GOLD + "The player is not online.");
							return false;
						}
						FunItem item = FunItem.getItemByID(args[2]);
						if (item == null) {
							sender.sendMessage(ChatColor.GOLD + "This FunItem does not exist.");
							return false;
						}
						// The boolean from giveFunItem picks the reply, so the sender always hears
						// back, and no usage text follows it.
						sender.sendMessage(ChatColor.GOLD + (shop.giveFunItem(rec, item) ? "The item was added." : "Could not add item."));
						return true;
					} else {
						sender.sendMessage(ChatColor.RED + "Syntax:\n" + ChatColor.GOLD + "/funshop give <Spieler> <Item>");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "No permission!");
				}
				// Reached after a wrong argument count or a missing permission; returning false
				// lets Bukkit also show the command's registered usage.
				return false;
			} else if (args[0].equalsIgnoreCase("buy")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					if (args.length == 2) {
						FunItem item = FunItem.getItemByID(args[1]);
						if (item == null) {
							p.sendMessage(ChatColor.GOLD + "This item does not exist.");
							return false;
						}
						// No permission or price check happens here; buyFunItem decides, and the
						// command returns true whatever it does.
						shop.buyFunItem(p, item);
					} else {
						p.sendMessage(ChatColor.RED + "Syntax:\n" + ChatColor.GOLD + "/funshop buy <Item>");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "Only for players.");
				}
				// This returns true even after a wrong argument count, so the player sees only the
				// syntax line above and not Bukkit's usage text.
				return true;
			} else if (args[0].equalsIgnoreCase("unlock")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					if (args.length == 2) {
						FunItem item = FunItem.getItemByID(args[1]);
						if (item == null) {
							p.sendMessage(ChatColor.GOLD + "This item does not exist.");
							return false;
						}
						shop.unlockFunItem(p, item);
					} else {
						p.sendMessage(ChatColor.RED + "Syntax:\n" + ChatColor.GOLD + "/funshop unlock <Item>");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "Only for players.");
				}
				return true;
			}
		} else {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("funitems.shop")) {
					if (!shop.showInventory(p)) {
						p.sendMessage(ChatColor.GOLD + "An error occurred.");
					}
				} else {
					p.sendMessage(ChatColor.RED + "No permission!");
					p.sendMessage(ChatColor.RED + "Syntax:\n" + ChatColor.GOLD + "/funshop give <Spieler> <Item>\n/funshop buy <Item>\n/funshop unlock <Item>");
				}
				return true;
			} else {
				sender.sendMessage(ChatColor.RED + "Only for players.");
			}
		}
		// Reached for an unknown first argument, and for a console sender that gives no arguments.
		sender.sendMessage(ChatColor.RED + "Syntax:\n" + ChatColor.GOLD + "/funshop\n/funshop give <Spieler> <Item>\n/funshop buy <Item>\n/funshop reload\n/funitems");
		return false;
	}

}
