/* Stand-in for Bukkit's (1.8) Material: the names that the plug-in, the example items and the host use. */
package org.bukkit;

public enum Material {
	AIR, BLAZE_POWDER, BLAZE_ROD, BONE, COAL, EYE_OF_ENDER, FIREBALL, INK_SACK, NETHER_STAR, RED_ROSE
}
