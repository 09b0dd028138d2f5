// Bukkit API stand-in: a plugin's main class. Console, the server's part, names it, enables and disables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	String name;
	Server server;
	boolean enabled;
	private FileConfiguration config;

	/**
	 * A plain logger named after the plugin; Bukkit's plugin logger also prefixes each record with
	 * the plugin's name.
	 */
	public Logger getLogger() { return Logger.getLogger(name); }
	public Server getServer() { return server; }
	public InputStream getResource(String file) { return getClass().getClassLoader().getResourceAsStream(file); }
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		Map<String, Object> values = new HashMap<>(), defaults = values;
		try {
			defaults = yaml(getResource("config.yml"));
			// A malformed config.yml throws here, where Bukkit logs the error and goes on with
			// only the defaults.
			values = yaml(new FileInputStream(configFile()));
		} catch (IOException e) {
			// no config.yml yet: the defaults alone
		}
		config = new FileConfiguration(values, defaults);
	}

	public void saveDefaultConfig() {
		File f = configFile();
		if (f.exists()) return;
		f.getParentFile().mkdirs();
		try (InputStream in = getResource("config.yml")) {
			Files.copy(in, f.toPath());
		} catch (IOException e) {
			getLogger().severe("Could not save " + f);
		}
	}

	File configFile() { return new File("plugins/" + name, "config.yml"); }

	// a YAML file's top level, empty for an empty file
	static Map<String, Object> yaml(InputStream in) throws IOException {
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			Map<String, Object> m = new Yaml().load(r);
			return m == null ? new HashMap<>() : m;
		}
	}
}
