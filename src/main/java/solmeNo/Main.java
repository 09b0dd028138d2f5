/*
 * A Bukkit plugin that lets players equip and design banner patterns on shields through a chest
 * menu, and stores the shields as text lines. The public list lives in memory in `shields`: it is
 * loaded from shields.dat on enable or by "reload", and written back on disable or by "save". Each
 * player's private list is read from players/<name>.dat when their menu opens and written when it
 * closes. The /shield command creates a ShieldInventory and records it in `inventoryOpen`, and the
 * click and close handlers use that map to route events to the player's menu.
 */
package solmeNo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	/**
	 * ShieldInventory reads and changes this list in place, so menu edits reach disk only through
	 * saveFile(null, shields).
	 */
	ArrayList<ItemStack> shields = new ArrayList<>();
	/**
	 * Holds at most one menu per player; it is filled by the command and emptied on close, and an
	 * entry marks the player's events as menu events.
	 */
	HashMap<Player,ShieldInventory> inventoryOpen = new HashMap<>();
	/**
	 * Cached reference, replaced after reloadConfig so later getString calls see the new values.
	 */
	FileConfiguration config;
	
	public void onEnable(){
		getLogger().info("Opening Custom Shield...");
		getServer().getPluginManager().registerEvents(this, this);
		config = this.getConfig();
		config.options().copyDefaults(true);
	    // saveDefaultConfig writes the bundled config.yml only if none exists yet.
	    saveDefaultConfig();
		//initiate files
		File f = new File("plugins/SolmeNo/players");
		if(!f.exists()) f.mkdirs();
		f = new File("plugins/SolmeNo/shields.dat");
		// The bundled "premade" resource seeds the public list, but only when no shields.dat
		// exists.
		if(!f.exists()) copyFile();
		//load public shields
		shields.clear();
		// A null player selects the public file in readFile.
		shields.addAll(readFile(null));
	}
	
	public void onDisable(){
		getLogger().info("closeing Custom Shield...");
		for(Player p : inventoryOpen.keySet()){
			// Private lists are saved before the public list below.
			saveFile(p , inventoryOpen.get(p).shieldList);	//the plugin is disabled: its close handler won't run
			p.closeInventory();
		}
		saveFile(null, shields);
	}
	
	//Listeners =================================================================================================================================================
	//======================================================================================================================================================
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		Player p = (Player)e.getWhoClicked();
		// Clicks in this player's menu are cancelled so items cannot be taken out, then handed to
		// the menu's own click logic.
		if(inventoryOpen.containsKey(p)&&e.getInventory().getName()==inventoryOpen.get(p).in.getName()){
			e.setCancelled(true);
			inventoryOpen.get(p).onclick(e);
		}
	}

	@EventHandler
	public void onInventoryCloseEvent(InventoryCloseEvent e){
		Player p = (Player)e.getPlayer();
		if(inventoryOpen.containsKey(p)&&e.getInventory().getName()==inventoryOpen.get(p).in.getName()){
			// The private list is written when the menu closes, and the entry is removed so later
			// events from this player are ignored.
			saveFile(p , inventoryOpen.get(p).shieldList);
			inventoryOpen.remove(p);
		}
	}
	
	//Gui methods ================================================================================================================================================
	//======================================================================================================================================================

	public ItemStack stringtoShield(String line){	
		// The line holds a base colour followed by pattern and colour pairs, for example "WHITE
		// BORDER RED STRIPE_TOP BLUE" gives a white base, a red BORDER and then a blue STRIPE_TOP.
		// The loop bound s.length-1 ignores a trailing unpaired token. Unknown names make valueOf
		// throw IllegalArgumentException, which readFile catches per line.
		String[] s = line.split(" ");
		
		ItemStack shield = new ItemStack(Material.SHIELD, 1);
		BlockStateMeta bmeta = (BlockStateMeta)shield.getItemMeta();
		
		Banner banner = (Banner) bmeta.getBlockState();
		banner.setBaseColor(DyeColor.valueOf(s[0]));
		banner.update();
		
		for(int i = 1; i < s.length -1; i+=2){	//put imported pattern onto banner block state
			banner.addPattern(new Pattern(DyeColor.valueOf(s[i+1]), PatternType.valueOf(s[i])));
			banner.update();
		}
		
		// Changes to the banner state reach the item only after both setBlockState and
		// setItemMeta.
		bmeta.setBlockState(banner);			//put banner block state onto the shield
		shield.setItemMeta(bmeta);				
		return shield;
	}
	
	/**
	 * Inverse of stringtoShield with the same token order, so a white base with one red BORDER
	 * gives "WHITE BORDER RED".
	 */
	public String shieldtoString(ItemStack item){
		BlockStateMeta bmeta = (BlockStateMeta)item.getItemMeta();
		Banner banner = (Banner) bmeta.getBlockState();
		String s = banner.getBaseColor().toString();
		for(int i = 0 ; i < banner.numberOfPatterns() ; i++){
			s += (" " + banner.getPattern(i).getPattern().toString());
			s += (" " + banner.getPattern(i).getColor().toString());
		}
		return s;
	}
	
	//Command methods ============================================================================================================================================
	//======================================================================================================================================================
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if (!cmd.getName().equalsIgnoreCase("shield"))
			return false;
		// The console may use reload, save and reloadConfig, but the menu and add subcommands
		// dereference p, so they return false without a player.
		Player p = sender instanceof Player ? (Player)sender : null;
		if(p == null && (args.length == 0 || args[0].equalsIgnoreCase("addtopublic") || args[0].equalsIgnoreCase("add")))
			return false;	//the menu and the shield lists need a player
		
		if(args.length == 0){
			// Equipping from the menu overwrites the block state of the held item, so the menu
			// requires a shield in hand.
			if(p.getInventory().getItemInMainHand().getType()!=Material.SHIELD){
				p.sendMessage(config.getString("NeedShield"));
				return true;
			}
			inventoryOpen.put(p, new ShieldInventory(p,this));
			return true;
		}else if(args[0].equalsIgnoreCase("addtopublic")||args[0].equalsIgnoreCase("add")){
			
			if((args[0].equalsIgnoreCase("addtopublic") && !p.hasPermission("shield.addtoPublic"))
					||(args[0].equalsIgnoreCase("add") && !p.hasPermission("shield.add"))){
				p.sendMessage(config.getString("NoPermission"));
				return true;
			}
			
			ItemStack item = p.getInventory().getItemInMainHand();
			if(item.getType()!=Material.SHIELD){
				p.sendMessage(config.getString("NeedShield"));
				return true;
			}
			// Read again from the hand, and the item must carry a block state, meaning a pattern,
			// before it can be stored.
			BlockStateMeta im = (BlockStateMeta)p.getInventory().getItemInMainHand().getItemMeta();
			if(!im.hasBlockState()){
				p.sendMessage(config.getString("NeedPatterns"));
				return true;
			}
			
			if(args[0].equalsIgnoreCase("addtopublic")){
				// The clone keeps later changes to the held item out of the list. The addition
				// stays in memory until "save" or disable.
				shields.add(item.clone());
				p.sendMessage(config.getString("ShieldAdded"));
				return true;
			}
			// The private file is read again here rather than taken from an open menu, and the cap
			// of 7 matches menu slots 46 to 52.
			ArrayList<ItemStack> a = readFile(p);
			if(a.size()>=7){
				p.sendMessage(config.getString("ListFull"));
				return true;
			}
			a.add(item);
			// Private additions are written to disk at once.
			saveFile(p , a);
			p.sendMessage(config.getString("ShieldAdded"));
			return true;
			
		}else if(args[0].equalsIgnoreCase("reload")){
			if(!sender.isOp()){
				sender.sendMessage(config.getString("NoPermission"));
				return true;
			}
			// Reloading drops any public changes that were not yet saved.
			shields.clear();
			shields.addAll(readFile(null));
			sender.sendMessage("§aPublic shield list reloaded");
			return true;
			
		}else if(args[0].equalsIgnoreCase("save")){
			if(!sender.isOp()){
				sender.sendMessage(config.getString("NoPermission"));
				return true;
			}
			saveFile(null, shields);
			sender.sendMessage("§aPublic shield list saved");
			return true;
		
		}else if(args[0].equalsIgnoreCase("reloadConfig")){
			if(!sender.isOp()){
				sender.sendMessage(config.getString("NoPermission"));
				return true;
			}
			this.reloadConfig();
			config = this.getConfig();
			sender.sendMessage("§aConfig reloaded");
			return true;
		}
			
		// Unknown subcommands return false.
		return false;
		
	}
	
	//file methods - I/O =========================================================================================================================================
	//======================================================================================================================================================
	
	public ArrayList<ItemStack> readFile(Player p){
		ArrayList<ItemStack> a = new ArrayList<>();
		String file = "plugins/SolmeNo/shields.dat";
		// Private files are named after the player.
		if(p!=null) file = "plugins/SolmeNo/players/"+ p.getName() +".dat";
		
		try {
			BufferedReader load = new BufferedReader(new FileReader(file));
			String line;
			while((line = load.readLine()) != null){
				// Catching per line means one bad line is logged and skipped while the rest still
				// load.
				try{
					a.add(stringtoShield(line));
				}catch(IllegalArgumentException f){
					getLogger().info("IllegalArgument");
				}
			}
			load.close();
		} catch (FileNotFoundException e) {
			getLogger().info("No " + file + " found.");
			return a;
		} catch (IOException e) {
			getLogger().info("Error while reading " + file);
			return a;
		}
		
		return a;
	}

	/**
	 * FileWriter truncates, so the whole list replaces the file's contents.
	 */
	public void saveFile(Player p , ArrayList<ItemStack> a){
		String file = "plugins/SolmeNo/shields.dat";
		if(p!=null) file = "plugins/SolmeNo/players/"+ p.getName() +".dat";

		try {
			BufferedWriter save = new BufferedWriter(new FileWriter(file));
			
			for(ItemStack item : a){
				save.write(shieldtoString(item));
				// Writes one shield per line, the unit readFile parses.
				save.write('\n');
			}
			save.close();
			
		} catch (FileNotFoundException e) {
			getLogger().info("Unable to create " + file + ". Data will not be saved.");
			return;
		}catch(Exception e){
			getLogger().info("Unable to write " + file + ". Data will not be saved.");
			return;
		}
	}
	
	/**
	 * Copies the bundled "premade" resource byte for byte into shields.dat.
	 */
	public void copyFile(){
		try {
			InputStream in = getResource("premade");
		    OutputStream out = new FileOutputStream("plugins/SolmeNo/shields.dat");
			IOUtils.copy(in, out);
			in.close();
		    out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
