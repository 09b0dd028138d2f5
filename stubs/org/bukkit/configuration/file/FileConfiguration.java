// Bukkit API stand-in: a file's values over the plugin's default ones.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	private final Map<String, Object> values, defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	public FileConfigurationOptions options() { return options; }

	public String getString(String path) {
		// Top-level keys only; Bukkit also follows dotted paths into sections.
		Object v = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return v == null ? null : v.toString();
	}
}
