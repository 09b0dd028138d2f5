// Stand-in for the server's part: loads the plugin that plugin.yml names and lets one player, Steve,
// type its commands and click in its inventories, one line at a time; a command without its slash is
// typed at the server's own console. The working folder is the server's root.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Banner;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Console implements Server, PluginManager, CommandSender {
	private final JavaPlugin plugin;
	private final Map<String, Map<String, Object>> commands;
	private final List<Object[]> handlers = new ArrayList<>();	// listener, method, plugin
	private final Steve steve = new Steve();
	private final List<String> consoleMessages = new ArrayList<>();

	@SuppressWarnings("unchecked")
	public Console() throws Exception {
		Map<String, Object> yml = JavaPlugin.yaml(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, Object>>) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.name = (String) yml.get("name");
		plugin.server = this;
		plugin.enabled = true;
		plugin.onEnable();
	}

	public PluginManager getPluginManager() { return this; }

	// the server's console: an operator
	public void sendMessage(String message) { consoleMessages.add(message); }
	public String getName() { return "CONSOLE"; }
	public boolean isOp() { return true; }
	public boolean hasPermission(String node) { return true; }

	public void registerEvents(Listener listener, Plugin owner) {
		// Only public methods are scanned, where Bukkit also registers non-public handler methods
		// declared in the listener's class.
		for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[] {listener, m, owner});
	}

	// events reach only enabled plugins; a handler's error is logged, as a server does
	void fire(Object event) {
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (!((JavaPlugin) h[2]).enabled || !m.getParameterTypes()[0].isInstance(event)) continue;
			try {
				m.invoke(h[0], event);
			} catch (Exception e) {
				plugin.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), e);
			}
		}
	}

	public void stop() {
		plugin.enabled = false;
		plugin.onDisable();
	}

	// one typed line; answers with what Steve then sees
	public String handle(String line) {
		String[] w = line.trim().split(" +");
		try {
			if (w[0].startsWith("/")) command(steve, w[0].substring(1), Arrays.copyOfRange(w, 1, w.length));
			else if (commands.containsKey(w[0])) command(this, w[0], Arrays.copyOfRange(w, 1, w.length));
			else if (w[0].equals("hold")) steve.held = item(w);
			else if (w[0].equals("click") && steve.open == null) return "no inventory is open";
			else if (w[0].equals("click"))
				fire(new InventoryClickEvent(steve, steve.open, Integer.parseInt(w[1]),
						w.length > 2 && w[2].equals("right") ? ClickType.RIGHT : ClickType.LEFT));
			else if (w[0].equals("close")) steve.closeInventory();
			else if (w[0].equals("op")) steve.op = true;
			else if (w[0].equals("perm")) steve.nodes.add(w[1]);
			else return "unknown line: " + line;
		} catch (RuntimeException e) {
			return "error: " + e;
		}
		StringBuilder s = new StringBuilder();
		for (String m : consoleMessages) s.append("console: ").append(m).append('\n');
		consoleMessages.clear();
		for (String m : steve.messages) s.append("message: ").append(m).append('\n');
		steve.messages.clear();
		if (steve.open != null) {
			s.append("inventory: ").append(steve.open.getName()).append('\n');
			for (int i = 0; i < steve.open.getSize(); i++)
				if (steve.open.getItem(i) != null) s.append('[').append(i).append("] ").append(describe(steve.open.getItem(i))).append('\n');
		}
		return s.append("hand: ").append(describe(steve.held)).toString();
	}

	private void command(CommandSender sender, String label, String[] args) {
		// Bukkit first tests the command's plugin.yml permission and refuses without calling
		// onCommand; here onCommand is always called.
		Map<String, Object> c = commands.get(label);
		if (c == null) sender.sendMessage("Unknown command.");
		else if (!plugin.onCommand(sender, new Command(label), label, args))
			sender.sendMessage(String.valueOf(c.get("usage")).replace("<command>", label));
	}

	// hold MATERIAL [BASE [PATTERN COLOR]...]
	private static ItemStack item(String[] w) {
		ItemStack item = new ItemStack(Material.valueOf(w[1]), 1);
		if (w.length < 3) return item;
		BlockStateMeta meta = (BlockStateMeta) item.getItemMeta();
		Banner banner = (Banner) meta.getBlockState();
		banner.setBaseColor(DyeColor.valueOf(w[2]));
		for (int i = 3; i + 1 < w.length; i += 2)
			banner.addPattern(new Pattern(DyeColor.valueOf(w[i + 1]), PatternType.valueOf(w[i])));
		meta.setBlockState(banner);
		item.setItemMeta(meta);
		return item;
	}

	// TYPE[:DURABILITY] ["NAME"] [banner BASE [PATTERN COLOR]...]
	private static String describe(ItemStack item) {
		String s = item.getType() + (item.getDurability() != 0 ? ":" + item.getDurability() : "");
		BlockStateMeta meta = (BlockStateMeta) item.getItemMeta();
		if (meta.getDisplayName() != null) s += " \"" + meta.getDisplayName() + "\"";
		if (!meta.hasBlockState()) return s;
		Banner b = (Banner) meta.getBlockState();
		s += " banner " + b.getBaseColor();
		for (int i = 0; i < b.numberOfPatterns(); i++) s += " " + b.getPattern(i).getPattern() + " " + b.getPattern(i).getColor();
		return s;
	}

	private class Steve implements Player {
		final List<String> messages = new ArrayList<>();
		/**
		 * Only these nodes, or op, grant a permission; defaults declared in plugin.yml are
		 * ignored, where Bukkit applies them.
		 */
		final HashSet<String> nodes = new HashSet<>();
		boolean op;
		ItemStack held = new ItemStack(Material.AIR, 1);
		Inventory open;

		public void sendMessage(String message) { messages.add(message); }
		public String getName() { return "Steve"; }
		public boolean isOp() { return op; }
		// undeclared nodes: granted ones, or all for an operator
		public boolean hasPermission(String node) { return op || nodes.contains(node); }
		public PlayerInventory getInventory() { return () -> held; }

		public InventoryView openInventory(Inventory inventory) {
			closeInventory();
			open = inventory;
			return new InventoryView() {};
		}

		public void closeInventory() {
			if (open != null) fire(new InventoryCloseEvent(this, open));
			open = null;
		}
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		Console console = new Console();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) out.println(console.handle(line));
		console.stop();
	}
}
