// Bukkit API stand-in: a titled inventory of a fixed size.
package org.bukkit.inventory;

public interface Inventory {
	String getName();
	int getSize();
	void clear();
	void setItem(int slot, ItemStack item);
	ItemStack getItem(int slot);
}
