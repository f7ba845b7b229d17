/* Stand-in for Bukkit's (1.8) Effect: the particle names that the example items use. */
package org.bukkit;

public enum Effect {
	CLOUD, COLOURED_DUST, ENDER_SIGNAL, FIREWORKS_SPARK, FLAME, HEART, LARGE_SMOKE, LAVA_POP, NOTE, PORTAL, VILLAGER_THUNDERCLOUD
}
