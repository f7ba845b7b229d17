/* Stand-in for Bukkit's OfflinePlayer: what the economy and permission providers key players by. */
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
