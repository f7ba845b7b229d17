/*
 * Bootstraps the plugin. On enable it stores itself in a static field, looks up the Vault economy
 * and permission services, builds the shop, writes example item files and the default config,
 * loads FunItems from YAML files, then registers listeners and both command executors. The static
 * getters share the plugin, shop and services with the rest of the code, so FunItemShop and
 * MoneyContainer rely on onEnable having run. As a listener it forwards every interact event to
 * each loaded FunItem and cancels drops of FunItem stacks unless the player has funitems.drop.
 */
package de.taldetra.funitems;

import de.taldetra.funitems.items.FunItem;
import de.taldetra.funitems.items.YamlFunItemParser;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class FunItemsPlugin extends JavaPlugin implements Listener
{	
    private static FunItemsPlugin plugin;
    private static FunItemShop shop;
    
    // Vault
  	private static Economy economy = null;
  	private static Permission permission = null;

	@Override
	public void onEnable()
	{		
		// Set first, because FunItemShop's constructor reads the config through getPlugin.
		plugin = this;
		// Services are looked up before the shop is built, since the shop copies the permission
		// service reference in its constructor.
		this.loadServices();
		shop = new FunItemShop();
		// Item files are written before the default config, because saveResources does nothing
		// once config.yml exists.
		this.saveResources();		
		this.saveDefaultConfig();		
        // Runs after saveDefaultConfig, as it reads funitem_folder from the config.
        this.loadFunItems();	
        this.getServer().getPluginManager().registerEvents(this, this);
        this.getServer().getPluginManager().registerEvents(shop, this);
        this.getCommand("funshop").setExecutor(new FunShopCommand());
        this.getCommand("funitems").setExecutor(new FunItemsCommand());
        // start metrics
        try
        {
        	// A failure to start metrics is printed and does not stop enabling.
        	new MetricsLite(this).start();
        }
        catch (IOException e) 
        {
		    e.printStackTrace();
		}
	}
	
	private void saveResources()
	{
		File configfile = new File(this.getDataFolder(), "config.yml");
		// Only a first run, seen as config.yml being absent, writes the example items;
		// replace=false also leaves existing files alone.
		if(configfile.exists()) return; // do not replace current config!
		this.saveResource("items/example.txt", false);
		this.saveResource("items/batfunitem.yml", false);		
		this.saveResource("items/colorfunitem.yml", false);
		this.saveResource("items/enderfunitem.yml", false);
		this.saveResource("items/fireshowerfunitem.yml", false);
		this.saveResource("items/lovefunitem.yml", false);
		this.saveResource("items/ragefunitem.yml", false);
		this.saveResource("items/starfunitem.yml", false);
	}
	
	/**
	 * Reloads the configs for FunItems. Returns the number of loaded FunItems.
	 * @return Number of loaded FunItems.
	 */
	public int reload()
	{
		this.reloadConfig();
        this.loadServices();
        // Writes config.yml only if it is absent; an existing file is kept.
        this.saveDefaultConfig();
		return this.loadFunItems();
	}
	
	private void loadServices()
	{
		if (setupEconomy()) 
		{
			this.getLogger().info("Economy system found.");
		}
		else
		{
			getLogger().warning("Economy system could not be found.");
		}
		
		if (setupPermission()) 
		{
			this.getLogger().info("Permission system found.");
		}
		else
		{
			getLogger().warning("Permission system could not be found.");
		}
	}
	
	private boolean setupEconomy() 
	{
		try
		{
	        // Without a registration the static field keeps its earlier value; otherwise it takes
	        // the provider, and a null provider reports false.
	        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
	        if (rsp == null) 
	        {
	            return false;
	        }
	        else if ((FunItemsPlugin.economy = rsp.getProvider()) == null) 
	        { 
	        	return false;
	        }    
		}
		catch(Exception ex)
		{
			// Any exception during the lookup is reported only as a false result.
			return false;
		}
        
        return true;
    }
	
	private boolean setupPermission() 
	{
		try
		{
	        // Same rules as setupEconomy, for the permission service.
	        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
	        if (rsp == null) 
	        {
	            return false;
	        }
	        else if ((FunItemsPlugin.permission = rsp.getProvider()) == null) 
	        { 
	        	return false;
	        }    
		}
		catch(Exception ex)
		{
			return false;
		}
        
        return true;
    }
	
	/**
	 * Loads the FunItems from their respected config file.
	 * @return number of FunItems.
	 */
	public int loadFunItems() 
	{		
		int count = 0;
		try
		{
			// Cleared first so a reload replaces the list; ids are checked against it, so the
			// first file listed with a given id wins.
			FunItem.getFunItems().clear();
			// Data folder path, separator, then funitem_folder, adding a trailing separator only
			// if missing, e.g. "items" gives dataFolder/items/.
			File folder = new File(this.getDataFolder().getPath() + File.separator + this.getConfig().getString("funitem_folder") + (this.getConfig().getString("funitem_folder").endsWith(File.separator) ? "" : File.separator));
			// A missing folder yields zero items; the finally block still logs the count.
			if(!folder.exists()) return count;
			for(File file : folder.listFiles())
			{
				// Only .yml files are parsed, so example.txt is ignored.
				if(!file.getName().endsWith(".yml")) continue;
				try
				{
					YamlConfiguration c = new YamlConfiguration();
					c.load(file);
					if(c.contains("id") && FunItem.getItemByID(c.getString("id")) == null)
					{
						FunItem.getFunItems().add(new YamlFunItemParser().parse(c));
						// Counts only the items added, not the files skipped for a duplicate or
						// missing id.
						count++;
					}
					else
					{
						this.getLogger().warning("\"" + file.getName() + "\" " + (c.contains("id") ? "refers to an id that is already in use." : "does not contain an id."));										
					}
				}
				catch(Exception e)
				{
					// A file that fails to load or parse is logged and skipped without stopping
					// the others.
					this.getLogger().warning("\"" + file.getName() + "\" could not be read.");
					e.printStackTrace();
				}			
			}
		}
		finally
		{
			// Runs even on the early return, so every load logs its count.
			this.getLogger().info(count + " FunItem" + (count == 1 ? "" : "s") + " loaded.");
		}	
		return count;
	}
	
	@EventHandler
	public void onPlayerInteractEvent(PlayerInteractEvent e)
	{
		for(FunItem item : FunItem.getFunItems())
		{
			// Every interact event reaches every loaded item; no filtering happens here.
			item.onInteract(e);
		}
	}
	
	@EventHandler
	public void onPlayerDropEvent(PlayerDropItemEvent e)
	{
		// Players with funitems.drop skip the check entirely.
		if(e.getPlayer().hasPermission("funitems.drop")) return; // bypass permission
		for(FunItem item : FunItem.getFunItems())
		{
			// ItemStack.equals also compares amounts, so only a stack equal to the item's own
			// stack is blocked.
			if(item.getItem().equals(e.getItemDrop().getItemStack()))
			{
				e.setCancelled(true);
				e.getPlayer().sendMessage(ChatColor.RED + "You are not allowed to drop FunItems!");
				return;
			}
		}	
	}

	public static FunItemsPlugin getPlugin() 
	{
		return plugin;
	}

	public static FunItemShop getShop() 
	{
		return shop;
	}

	/**
	 * Null until a provider is found; MoneyContainer.getEconomy turns null into
	 * EconomyNotFoundException.
	 */
	public static Economy getEconomy() 
	{
		return economy;
	}

	/**
	 * Null if no permission service was found.
	 */
	public static Permission getPermission() 
	{
		return permission;
	}
}
