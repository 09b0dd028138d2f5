// Bukkit API stand-in: a click on a slot of an open inventory, or of the clicker's own below it.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final HumanEntity who;
	private final Inventory inventory;
	private final int rawSlot, slot;
	private final ClickType click;
	private final ItemStack current;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity who, Inventory inventory, int rawSlot, ClickType click) {
		this.who = who;
		this.inventory = inventory;
		this.rawSlot = rawSlot;
		this.click = click;
		// past the open inventory: the clicker's slots 9-35, then his hotbar 0-8, his hand in 0
		int own = rawSlot - inventory.getSize();
		slot = own < 0 ? rawSlot : own < 27 ? own + 9 : own - 27;
		// Own slots other than the hand give null here, unlike Bukkit.
		current = own < 0 ? inventory.getItem(rawSlot) : slot == 0 ? who.getInventory().getItemInMainHand() : null;
	}

	public HumanEntity getWhoClicked() { return who; }
	public Inventory getInventory() { return inventory; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public ItemStack getCurrentItem() { return current; }
	public ClickType getClick() { return click; }
	public int getSlot() { return slot; }
	public int getRawSlot() { return rawSlot; }
}
