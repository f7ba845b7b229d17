/* Stand-in for Bukkit's Inventory: titled slots that hold copies of the stacks put in. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory {
	private final ItemStack[] slots;
	private final String title;

	public Inventory(int size, String title) {
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item == null ? null : item.clone();
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	/** Returns the first free slot, or -1 when full. */
	public int firstEmpty() {
		for (int slot = 0; slot < slots.length; slot++) if (slots[slot] == null) return slot;
		return -1;
	}

	/** Puts each stack into the first free slot; returns those that found none, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int slot = firstEmpty();
			if (slot < 0) left.put(i, items[i]);
			else setItem(slot, items[i]);
		}
		return left;
	}

	/** Tells whether at least amount slots hold a stack equal to item. */
	public boolean contains(ItemStack item, int amount) {
		return Arrays.stream(slots).filter(item::equals).count() >= amount;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("\"" + title + "\"");
		for (int slot = 0; slot < slots.length; slot++) if (slots[slot] != null) text.append("\n  ").append(slot).append(": ").append(slots[slot]);
		return text.toString();
	}
}
