/*
 * Handles /funitems. With no arguments it shows the plugin's name, version, authors and two usage
 * lines to any sender. Any other argument count returns true silently, and console senders are
 * refused once one argument is given. "reload" re-reads config and items with funitems.reload, and
 * "all" hands a player every FunItem they may use but do not carry.
 */
package de.taldetra.funitems;

import de.taldetra.funitems.items.FunItem;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class FunItemsCommand implements CommandExecutor 
{
	/**
	 * Read once at class initialisation; onEnable builds the shop before creating this executor,
	 * so the field is set.
	 */
	private static FunItemShop shop = FunItemsPlugin.getShop();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) 
	{    
	    // Hauptcommand /funitems
	    if (args.length == 0)
	    {	    	
	        PluginDescriptionFile d = FunItemsPlugin.getPlugin().getDescription();	
	        sender.sendMessage(String.format("%s%s v%s by %s\n%s/funitems all\n%s/funitems reload", ChatColor.GREEN, d.getName(), d.getVersion(), StringUtils.join(d.getAuthors(), ", "), ChatColor.RED, ChatColor.RED));	           
	        return true;
	    }	    
	    else if(args.length != 1)
	    {
	    	return true;	    	
	    }
	    else if(!(sender instanceof Player))
	    {
	    	sender.sendMessage("Only for players.");
	    	return true;
	    }
	    
	    Player p = (Player) sender;
	    
	    // /funitems reload
	    if(args[0].equalsIgnoreCase("reload"))		    
	    {				
		    if(args.length == 1)
		    {		    	
		    	if(sender.hasPermission("funitems.reload"))
		    	{			    	
			    	int count = FunItemsPlugin.getPlugin().reload();
			    	// Pluralises the count, e.g. 1 gives "1 FunItem", 3 gives "3 FunItems".
			    	sender.sendMessage(ChatColor.GOLD + "" + count + " FunItem" + (count == 1 ? "" : "s") + " geladen.");	
		    	}
		    	else
		    	{
		    		sender.sendMessage(ChatColor.RED + "No permission!");
		    	}
		    }
		    else
		    {
		    	sender.sendMessage(ChatColor.RED + "Too many arguments.");
		    }	 
	    }
	    
	    // /funitems all
	    else if(args[0].equalsIgnoreCase("all"))
	    {
	    	if(!p.hasPermission("funitems.all"))
	    	{
	    		p.sendMessage(ChatColor.RED + "No permission!");
	    		return true;
	    	}
	    	
	    	for(FunItem fi : FunItem.getFunItems())
	    	{
	    		// Items already carried are skipped, since giveFunItem removes matching stacks
	    		// before adding a fresh one.
	    		if(p.hasPermission(fi.getUsePermission()) && !shop.hasItemStack(p, fi.getItem()))
	    		{
	    			shop.giveFunItem(p, fi);
	    		}
	    	}
	    	
	    	return true;
	    }
	      
	    return true;
	}
}
