/* Stand-in for Bukkit's InventoryAction: the actions of the host's clicks. */
package org.bukkit.event.inventory;

public enum InventoryAction {
	NOTHING, PICKUP_ALL, MOVE_TO_OTHER_INVENTORY
}
