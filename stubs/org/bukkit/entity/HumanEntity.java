// Bukkit API stand-in: a human with an inventory and an open window.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity {
	PlayerInventory getInventory();
	InventoryView openInventory(Inventory inventory);
	void closeInventory();
}
