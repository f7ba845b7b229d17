/* Stand-in for Bukkit's BukkitRunnable: a task on the stand-in server's scheduler. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	/** Runs once on the server thread after delay ticks. */
	public void runTaskLater(JavaPlugin plugin, long delay) {
		Bukkit.getServer().schedule(this, delay, -1, true);
	}

	/** Runs on the server thread after delay ticks, then every period ticks. */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Bukkit.getServer().schedule(this, delay, period, true);
	}

	/** Runs on a thread of its own after delay ticks, then every period ticks. */
	public void runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
		Bukkit.getServer().schedule(this, delay, period, false);
	}

	public void cancel() {
		Bukkit.getServer().cancel(this);
	}
}
