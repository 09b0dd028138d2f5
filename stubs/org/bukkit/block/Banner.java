// Bukkit API stand-in: a banner's base colour and pattern layers.
package org.bukkit.block;

import org.bukkit.DyeColor;
import org.bukkit.block.banner.Pattern;

public interface Banner extends BlockState {
	DyeColor getBaseColor();
	void setBaseColor(DyeColor color);
	void addPattern(Pattern pattern);
	Pattern getPattern(int i);
	Pattern removePattern(int i);
	int numberOfPatterns();
}
