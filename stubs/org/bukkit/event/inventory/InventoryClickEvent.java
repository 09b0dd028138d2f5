// Bukkit API stand-in: a click on a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final HumanEntity who;
	private final Inventory inventory;
	private final int slot;
	private final ClickType click;
	private final ItemStack current;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity who, Inventory inventory, int slot, ClickType click) {
		this.who = who;
		this.inventory = inventory;
		this.slot = slot;
		this.click = click;
		current = inventory.getItem(slot);
	}

	public HumanEntity getWhoClicked() { return who; }
	public Inventory getInventory() { return inventory; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public ItemStack getCurrentItem() { return current; }
	public ClickType getClick() { return click; }
	public int getSlot() { return slot; }
}
