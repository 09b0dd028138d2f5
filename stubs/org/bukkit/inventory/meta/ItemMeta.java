// Bukkit API stand-in: an item's name and extra data.
package org.bukkit.inventory.meta;

public interface ItemMeta {
	void setDisplayName(String name);
	String getDisplayName();
}
