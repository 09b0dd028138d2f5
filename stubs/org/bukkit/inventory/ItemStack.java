// Bukkit API stand-in: an item. Its meta, and a shield's banner, are handed out and kept as copies.
package org.bukkit.inventory;

import java.util.ArrayList;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.BlockState;
import org.bukkit.block.banner.Pattern;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final short durability;
	private Meta meta = new Meta();

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	/**
	 * Amount ignored.
	 */
	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		durability = damage;
	}

	public Material getType() { return type; }
	public short getDurability() { return durability; }
	/**
	 * Any type, AIR too, gets a BlockStateMeta here; Bukkit gives AIR null.
	 */
	public ItemMeta getItemMeta() { return meta.copy(); }

	public ItemStack clone() {
		ItemStack item = new ItemStack(type, 1, durability);
		item.meta = meta.copy();
		return item;
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = ((Meta) itemMeta).copy();
		return true;
	}

	// one meta for every item: a display name, and a banner once one is set
	static class Meta implements BlockStateMeta {
		String name;
		BannerState banner;

		Meta copy() {
			Meta m = new Meta();
			m.name = name;
			m.banner = banner;	// never changed in place: set and handed out as copies
			return m;
		}

		public void setDisplayName(String name) { this.name = name; }
		public String getDisplayName() { return name; }
		public boolean hasBlockState() { return banner != null; }
		public BlockState getBlockState() { return banner == null ? new BannerState() : banner.copy(); }
		public void setBlockState(BlockState state) { banner = ((BannerState) state).copy(); }
	}

	static class BannerState implements Banner {
		DyeColor base = DyeColor.WHITE;
		ArrayList<Pattern> patterns = new ArrayList<>();

		BannerState copy() {
			BannerState b = new BannerState();
			b.base = base;
			b.patterns.addAll(patterns);
			return b;
		}

		public boolean update() { return true; }	// no world to write to
		public DyeColor getBaseColor() { return base; }
		public void setBaseColor(DyeColor color) { base = color; }
		public void addPattern(Pattern pattern) { patterns.add(pattern); }
		public Pattern getPattern(int i) { return patterns.get(i); }
		public Pattern removePattern(int i) { return patterns.remove(i); }
		public int numberOfPatterns() { return patterns.size(); }
	}
}
