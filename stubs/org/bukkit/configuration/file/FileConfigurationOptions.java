// Bukkit API stand-in: how a configuration is saved.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	// copying the defaults matters only when saving, which the plugin never does
	public FileConfigurationOptions copyDefaults(boolean value) { return this; }
}
