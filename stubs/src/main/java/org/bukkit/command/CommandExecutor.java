/* Stand-in for Bukkit's CommandExecutor. */
package org.bukkit.command;

public interface CommandExecutor {
	/** Returns false to have the usage text sent to the sender. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
