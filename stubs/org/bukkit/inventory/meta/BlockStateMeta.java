// Bukkit API stand-in: the meta of an item that holds a block state, such as a shield's banner.
package org.bukkit.inventory.meta;

import org.bukkit.block.BlockState;

public interface BlockStateMeta extends ItemMeta {
	boolean hasBlockState();
	BlockState getBlockState();
	void setBlockState(BlockState state);
}
