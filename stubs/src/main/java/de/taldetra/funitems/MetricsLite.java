/* Stand-in for the mcstats metrics client: its statistics server can't be reached here, so it sends nothing. */
package de.taldetra.funitems;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
	private final JavaPlugin plugin;

	public MetricsLite(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public boolean start() {
		plugin.getLogger().info("Metrics stand-in: no statistics are sent.");
		return true;
	}
}
