// Bukkit API stand-in: makes chest inventories.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public final class Bukkit {
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Ignores the owner and accepts any size; Bukkit demands a multiple of nine.
		return new Chest(size, title);
	}

	// a fixed number of slots, null where empty
	static class Chest implements Inventory {
		final ItemStack[] items;
		final String title;

		Chest(int size, String title) {
			items = new ItemStack[size];
			this.title = title;
		}

		public String getName() { return title; }
		public int getSize() { return items.length; }
		public void clear() { java.util.Arrays.fill(items, null); }
		public void setItem(int slot, ItemStack item) { items[slot] = item; }
		public ItemStack getItem(int slot) { return items[slot]; }
	}
}
