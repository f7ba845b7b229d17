/* Stand-in for Bukkit's InventoryClickEvent. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final HumanEntity who;
	private final Inventory top;
	private final Inventory clicked;
	private final int slot;
	private final InventoryAction action;

	/** top: the inventory the player has open; clicked: that one or the player's own below it. */
	public InventoryClickEvent(HumanEntity who, Inventory top, Inventory clicked, int slot, InventoryAction action) {
		this.who = who;
		this.top = top;
		this.clicked = clicked;
		this.slot = slot;
		this.action = action;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return top;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	public ItemStack getCurrentItem() {
		return clicked.getItem(slot);
	}

	public InventoryAction getAction() {
		return action;
	}
}
