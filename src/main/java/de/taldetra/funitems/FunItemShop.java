package de.taldetra.funitems;

import de.taldetra.economy.EconomyException;
import de.taldetra.economy.PlayerMoneyContainer;
import de.taldetra.funitems.items.FunItem;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Chest GUI shop. Its inventory is recognised only by a title equal to shopName.
 */
public class FunItemShop implements Listener
{
	/**
	 * Captured once in the constructor. Later service reloads do not change this reference.
	 */
	private Permission permission; // auto-loaded

	public enum BuyResponse
	{
		SUCCESS("Successful."),
		NOT_ENOUGH_MONEY("You don't have enough money."),
		NO_INVENTORY_SPACE("You don't have enough space in your inventory."),
		EXCEPTION("An error occurred."),
		ALREADY_EXISTS("You already bought this.")
		;
		
		private String message;
		private BuyResponse(String message)
		{
			this.message = message;
		}
		
		public String getMessage()
		{
			return this.message;
		}
	}	
	
	private String shopName;	
	
	public FunItemShop()
	{
		// Read once here, so a config reload does not rename the shop.
		this.shopName = FunItemsPlugin.getPlugin().getConfig().getString("shopname", "FunItem shop");
		this.permission = FunItemsPlugin.getPermission();
	}
	
	public boolean showInventory(Player p)
	{
		// Rounds up to whole rows of 9. 9 items give 1 row, 10 give 2. 0 items also give 1 row,
		// because (-1)/9 truncates to 0.
		int rows = 1 + (FunItem.getFunItems().size() - 1) / 9;
		final Inventory inv = Bukkit.createInventory(null, 9 * (rows == 0 ? 1 : rows), this.shopName);
		this.storeShopItems(inv, p);
		p.openInventory(inv);
		return true;
	}
	
	private void storeShopItems(Inventory inv, Player p)
	{
		for(FunItem fi : FunItem.getFunItems())
		{
			ItemStack is = this.getShopItem(fi, p);
			// Hidden items are skipped. addItem packs items into the first free slots, so
			// positions differ between players.
			if(is!= null) inv.addItem(is);
		}
	}
	
	/**
	 * Buys and permanently grants the given item.
	 * @param p - to gain FunItem from.
	 * @param item - to be stored.
	 * @return always false.
	 */
	public boolean buyFunItem(Player p, FunItem item)
	{		
		if(p.hasPermission(item.getBuyPermission()))
		{
			p.sendMessage(ChatColor.GOLD + this._buyFunItem(p, item).getMessage());
		}
		else
		{
			p.sendMessage(ChatColor.RED + "No permission!");
		}
		return false;
	}
	
	/**
	 * Unlocks the given item, so that the player is now able to gain the item by him/herself.
	 * @param p - the player unlocking the item.
	 * @param item - to be unlocked.
	 * @return always false.
	 */
	public boolean unlockFunItem(Player p, FunItem item)
	{		
		if(p.hasPermission(item.getUnlockPermission()))
		{
			p.sendMessage(ChatColor.GOLD + this._unlockFunItem(p, item).getMessage());
		}
		else
		{
			p.sendMessage(ChatColor.RED + "No permission!");
		}
		return false;
	}
	
	private BuyResponse _unlockFunItem(Player player, FunItem item)
	{
		double price = item.getUnlockPrice();
		// A player who already has the use permission pays nothing.
		if(player.hasPermission(item.getUsePermission())) return BuyResponse.ALREADY_EXISTS;
		PlayerMoneyContainer cont = new PlayerMoneyContainer(player);
		try
		{
			if(cont.hasMoney(price))
			{
				// Money is taken before the grant. If the grant fails it is refunded. A failing
				// refund ends in the catch below.
				cont.giveMoney(-price);
				if(this.givePermission(player, item.getUsePermission()))
				{
					return BuyResponse.SUCCESS;
				}
				else
				{
					cont.giveMoney(price);
					return BuyResponse.EXCEPTION;
				}
			}
			else
			{
				return BuyResponse.NOT_ENOUGH_MONEY;
			}	
		}
		catch(EconomyException e)
		{
			e.printStackTrace();
			return BuyResponse.EXCEPTION;
			
		}		
	}
	
	private boolean givePermission(Player player, String perm)
	{
		// A null world makes Vault grant the permission globally.
		return this.permission.playerAdd(null, player, perm);
	}
	
	private BuyResponse _buyFunItem(Player player, FunItem item)
	{		
		// Ownership and free space are checked before any money moves.
		if(this.hasItemStack(player, item.getItem())) return BuyResponse.ALREADY_EXISTS;
		double price = item.getBuyPrice();
		if(player.getInventory().firstEmpty() == -1) return BuyResponse.NO_INVENTORY_SPACE; // no free inventory space			
		PlayerMoneyContainer cont = new PlayerMoneyContainer(player);
		try
		{
			if(cont.hasMoney(price))
			{
				cont.giveMoney(-price);
				if(this.giveFunItem(player, item))
				{
					return BuyResponse.SUCCESS;
				}
				else
				{
					cont.giveMoney(price);
					return BuyResponse.EXCEPTION;
				}
			}
			else
			{
				return BuyResponse.NOT_ENOUGH_MONEY;
			}	
		}
		catch(EconomyException e)
		{
			e.printStackTrace();
			return BuyResponse.EXCEPTION;
			
		}
	}

	public ItemStack getShopItem(FunItem fi, Player player)
	{
		// Cloned so the added lore never alters the template item.
		ItemStack it = fi.getItem().clone();
		PlayerMoneyContainer cont = new PlayerMoneyContainer(player);
		boolean hasBuyMoney = false;
		// A failing balance check counts as "cannot afford". It only affects the price colour.
		try 
		{
			hasBuyMoney = cont.hasMoney(fi.getBuyPrice());
		} 
		catch (EconomyException e) 
		{
			e.printStackTrace();
		}
		boolean hasUnlockMoney = false;
		try 
		{
			hasUnlockMoney = cont.hasMoney(fi.getUnlockPrice());
		} 
		catch (EconomyException e) 
		{
			e.printStackTrace();
		}
		// Three display states: buyable shows a price, unlockable shows unlocked or an unlock
		// price, anything else returns null and is hidden.
		if(player.hasPermission(fi.getBuyPermission()) && player.hasPermission(fi.getUsePermission()))
		{
			this.addToLore(it, 
					ChatColor.GREEN + "Price:", 
					(hasBuyMoney ? ChatColor.GREEN : ChatColor.RED) + "" + fi.getBuyPrice());	
		}
		else if(player.hasPermission(fi.getUnlockPermission()))
		{
			if(player.hasPermission(fi.getUsePermission()))
			{
				this.addToLore(it, 
								ChatColor.GREEN + "Unlocked.", 
								ChatColor.GREEN + "Click to get.");
			}
			else
			{
				this.addToLore(it, 
						ChatColor.GREEN + "Unlock for:", 
						(hasUnlockMoney ? ChatColor.GREEN : ChatColor.RED) + "" + fi.getUnlockPrice());
			}
		}
		else
		{
			return null;
		}		
		return it;
	}
	
	private void addToLore(ItemStack it, String... lines)
	{
		List<String> lore;
		// getItemMeta returns a copy, so the changed meta is written back at the end.
		if(it.getItemMeta().getLore() == null)
		{
			lore = new ArrayList<String>();
		}
		else
		{
			lore = it.getItemMeta().getLore();
		}
		for(String line : lines)
		{
			lore.add(line);
		}
		ItemMeta im = it.getItemMeta();
		im.setLore(lore);
		it.setItemMeta(im);
	}
	
	public boolean giveFunItem(Player p, FunItem item)
	{
		ItemStack is = item.getItem();
		// Existing matching stacks are removed first, so the player ends with a single copy.
		this.removeItemStack(p, is);
		p.getInventory().addItem(is);
		// Success means the item is present afterwards. A full inventory makes this false.
		return this.hasItemStack(p, is);
	}
	
	/**
	 * Tells, whether the given player has the given item stack in his inventory.
	 * @param p - to test on.
	 * @param i - to test for.
	 * @return true, iff the player has the item.
	 */
	@SuppressWarnings("deprecation")
	public boolean hasItemStack(Player p, ItemStack i)
	{
		// The fallback compares only type and meta, ignoring amount and durability.
		if(p.getInventory().contains(i, 1)) return true;
		// fail-safe if custom comparision fails
		for(ItemStack is : p.getInventory().getContents())
		{
			if(is != null)
			{
				if(is.getType().equals(i.getType()) && is.getItemMeta().equals(i.getItemMeta())) return true;
			}
		}
		return false;
	}
	
	/**
	 * Removes every stack matching the given ItemStack's type and meta from the given player's inventory.
	 * @param p - whose inventory is cleaned.
	 * @param i - the stack to be removed.
	 */
	@SuppressWarnings("deprecation")
	public void removeItemStack(Player p, ItemStack i)
	{
		for(int slot = 0; slot < p.getInventory().getSize(); slot++)
		{
			ItemStack is = p.getInventory().getItem(slot);
			if(is != null)
			{
				if(is.getType().equals(i.getType()) && is.getItemMeta().equals(i.getItemMeta()))
				{
					p.getInventory().setItem(slot, null);
				}
			}
		}		
	}
	
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e)
	{
		if(e.getClickedInventory() == null) return;
		if(!e.getInventory().getTitle().equals(this.shopName)) return;
		// Cancelled before the action check, also in the player's own inventory below the shop, so
		// no click, shift- or double-click can move items into or out of the shop.
		e.setCancelled(true);
		if(!e.getClickedInventory().getTitle().equals(this.shopName) || !e.getAction().equals(InventoryAction.PICKUP_ALL)) return;
		
		ItemStack item = e.getCurrentItem();
		if(item == null) return;
		if(!(e.getWhoClicked() instanceof Player)) return;
		Player p = (Player)e.getWhoClicked();
		
		for(FunItem fi : FunItem.getFunItems())
		{
			// Matched by type and name, as the price colour in the lore follows the balance, which
			// may have changed since the shop was built.
			if(item.getType().equals(fi.getItem().getType()) && item.getItemMeta().getDisplayName().equals(fi.getItem().getItemMeta().getDisplayName()))
			{
				if(p.hasPermission(fi.getBuyPermission()) && p.hasPermission(fi.getUsePermission()))
				{
					this.buyFunItem(p, fi);
				}
				else if(p.hasPermission(fi.getUnlockPermission()))
				{
					if(!p.hasPermission(fi.getUsePermission()))
					{
						this.unlockFunItem(p, fi);
					}
					else
					{
						// Unlocked items are handed out again for free.
						this.giveFunItem(p, fi);
					}
				}
				
				// Update inventory
				e.getClickedInventory().clear();
				// Rebuilt so lore and colours reflect the new balance and permissions.
				this.storeShopItems(e.getClickedInventory(), p);
			}
		}		
	}
	
	@EventHandler
	public void onInventoryMoveItemEvent(InventoryMoveItemEvent e)
	{
		// Blocks automated transfers both into and out of the shop.
		if(((e.getDestination() != null) && e.getDestination().getTitle().equals(this.shopName)) ||
		   ((e.getSource() != null) && e.getSource().getTitle().equals(this.shopName)))
		{
			e.setCancelled(true);
		}	
	}
	
	@EventHandler
	public void onInventoryDragEvent(InventoryDragEvent e)
	{
		if((e.getInventory() != null) && e.getInventory().getTitle().equals(this.shopName))
		{
			e.setCancelled(true);
		}	
	}

}
