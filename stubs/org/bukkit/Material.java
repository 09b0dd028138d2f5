// Bukkit API stand-in: the item types the plugin uses.
package org.bukkit;

public enum Material {
	AIR, SHIELD, SIGN, ARROW, WORKBENCH, INK_SACK, WOOL, BARRIER
}
