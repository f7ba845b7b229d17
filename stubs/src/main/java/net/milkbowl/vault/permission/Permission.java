/* Stand-in for Vault's Permission service: the member the plug-in calls. */
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;

public abstract class Permission {
	/** Grants the node to the player in that world, or everywhere when world is null. */
	public abstract boolean playerAdd(String world, OfflinePlayer player, String permission);
}
