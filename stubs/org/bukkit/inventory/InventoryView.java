// Bukkit API stand-in: an inventory window a player has open.
package org.bukkit.inventory;

public abstract class InventoryView {
}
