// Bukkit API stand-in: the mouse button of a click.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, RIGHT
}
