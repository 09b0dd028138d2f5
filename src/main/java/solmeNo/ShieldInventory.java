/*
 * A 54-slot chest menu for one player, with two modes selected by `menu`. In menu mode it shows
 * the public shields 27 per page in slots 0 to 26, the private shields in slots 46 to 52, and
 * paging, info and create buttons. In maker mode it builds `banner` step by step: a base colour
 * first, then alternately a dye and a pattern, with slot 45 stepping back, 47 cancelling, 49
 * deleting and 53 saving. The flags setColor and baseColor pick both what makerUpdate draws and
 * what onclick accepts, so they are set before each makerUpdate call. Edits change main.shields
 * and shieldList in place, and Main writes shieldList to disk when the menu closes.
 */
package solmeNo;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ShieldInventory {
	/**
	 * Main matches events to this menu by this inventory's title.
	 */
	Inventory in = Bukkit.createInventory(null, 54, "§3§lCustom Shield");
	Player player;
	Main main;
	
	int page = 0;			//the current page the player is on
	boolean menu = true;	//if the menu is visible (so the player can not edit while looking at the shields)
	boolean setColor = true;//choose the color for the next pattern (dye) or choose the pattern itself
	boolean baseColor = false;
	/**
	 * An index into `dye`, read back from the ink sack's durability, which makerUpdate sets to
	 * that same index.
	 */
	short color;			//the color saved before setting the pattern
	/**
	 * Odd modes edit an existing shield, which shows the delete button and makes save overwrite
	 * editedShield.
	 */
	int makingMode;			//1 = editing public , 2 = creating public , 3 = editing private , 4 = creating private
	Banner banner;
	ItemStack editedShield;	//to remember the shield which you edit
	ArrayList<ItemStack> shieldList;	//store private shield list of player
	
	/**
	 * The order matters because an entry's index is both its ink sack data value and its slot
	 * position.
	 */
	String[] dye = {"BLACK","RED","GREEN","BROWN","BLUE","PURPLE","CYAN","SILVER","GRAY","PINK","LIME","YELLOW","LIGHT_BLUE","MAGENTA","ORANGE","WHITE"};
	/**
	 * Entry i is shown at slot i + i/8 + 1, which fills columns 1 to 8 of each row, so the 37
	 * entries reach slot 41. onclick maps back with slot - 1 - slot/9.
	 */
	String[] pattern = {"BORDER","BRICKS","CIRCLE_MIDDLE","CREEPER","CROSS","CURLY_BORDER","DIAGONAL_LEFT",
			"DIAGONAL_LEFT_MIRROR","DIAGONAL_RIGHT","DIAGONAL_RIGHT_MIRROR","FLOWER","GRADIENT","GRADIENT_UP",
			"HALF_HORIZONTAL","HALF_HORIZONTAL_MIRROR","HALF_VERTICAL","HALF_VERTICAL_MIRROR","MOJANG","RHOMBUS_MIDDLE",
			"SKULL","SQUARE_BOTTOM_LEFT","SQUARE_BOTTOM_RIGHT","SQUARE_TOP_LEFT","SQUARE_TOP_RIGHT","STRAIGHT_CROSS",
			"STRIPE_BOTTOM","STRIPE_CENTER","STRIPE_DOWNLEFT","STRIPE_DOWNRIGHT","STRIPE_LEFT","STRIPE_MIDDLE",
			"STRIPE_RIGHT","STRIPE_SMALL","STRIPE_TOP","TRIANGLE_BOTTOM","TRIANGLE_TOP","TRIANGLES_BOTTOM"	};
	
	public ShieldInventory(Player p, Main m){
		player = p;
		main = m;
		// The private list is loaded from disk once here and shared with Main for saving on close.
		shieldList = m.readFile(p);
		menuUpdate(0);
		p.openInventory(in);
	}
	
	//Inventory methods ==========================================================================================================================================
	//======================================================================================================================================================
	
	public void menuUpdate(int n){								//update the general shield menu
		// n is a relative step: 0 redraws the current page and 1 or -1 turns the page.
		page += n;
		in.clear();
		// With 30 public shields, page 1 shows indexes 27 to 29 in slots 0 to 2.
		for(int i = 0; (i < 27) && (main.shields.size() > (i +page*27)) ; i++){	//public shields
			in.setItem(i, main.shields.get(i +page*27));
		}
		for(int i = 0; i < shieldList.size(); i++){				// private shields
			in.setItem(i+46, shieldList.get(i));
		}
		in.setItem(30, getItem(Material.SIGN,main.config.getString("Info"), 0));
		if(page > 0)
			in.setItem(27, getItem(Material.ARROW,main.config.getString("Previous") , 0));
		// The next arrow appears only if shields remain beyond this page: with 30 shields, page 0
		// checks 27 < 30 and shows it, while page 1 checks 54 < 30 and does not.
		if((page + 1)*27 < main.shields.size())
			in.setItem(35, getItem(Material.ARROW,main.config.getString("Next") , 0));
		if(player.hasPermission("shield.addtoPublic"))
			in.setItem(32, getItem(Material.WORKBENCH,main.config.getString("CreatePublic") , 0));
		// Creating a private shield is hidden once 7 are stored, because only slots 46 to 52 can
		// show them.
		if(shieldList.size()<7 && player.hasPermission("shield.add"))
			in.setItem(53, getItem(Material.WORKBENCH,main.config.getString("CreatePrivate") , 0));
		
	}
	
	public void makerUpdate(){									//update the shield maker menu
		in.clear();
		// The slot 0 preview is skipped in the base step because the choices there are previews
		// already.
		if(!baseColor)
			in.setItem(0, bannertoShield());
		
		if(setColor){	//choose a dye color
			for(int i = 0 ; i < dye.length ; i++){
				in.setItem(i+i/8+1, new ItemStack(Material.INK_SACK,1,(short)i));
			}
		}else if(baseColor){
			for(int i = 0 ; i<dye.length ; i++){
				// This loop leaves the base set to the last entry, and onclick then sets the
				// chosen one.
				banner.setBaseColor(DyeColor.valueOf(dye[i]));
				banner.update();
				in.setItem(i+i/8+1, bannertoShield());
			}
		}else{			//set pattern
			for(int i = 0; i < pattern.length ; i++){
				// Each pattern is added in the chosen dye, rendered and removed again, so the
				// banner ends unchanged.
				banner.addPattern(new Pattern(DyeColor.valueOf(dye[color]),PatternType.valueOf(pattern[i])));
				banner.update();
				in.setItem(i+ i/8+1, bannertoShield());
				banner.removePattern(banner.numberOfPatterns()-1);
				banner.update();
			}
		}
		if(!baseColor)
			in.setItem(45, getItem(Material.WOOL,main.config.getString("PreviousStep"), 14));
		in.setItem(47, getItem(Material.BARRIER,main.config.getString("Cancel") , 0));
		if(makingMode%2==1) 
			in.setItem(49, getItem(Material.BARRIER,main.config.getString("Delete") , 0));
		if(!baseColor)
			in.setItem(53, getItem(Material.WOOL,main.config.getString("Save") , 5));
		// The layer number shown is one more than the number of patterns already applied.
		in.setItem(18, getItem(Material.SIGN, baseColor? main.config.getString("InfoBase") : main.config.getString("InfoLayer") + (banner.numberOfPatterns()+ 1), 0));
	}
	
//--------------- OnClick --------------------------------------------------------------------------------------------------------------------------------
	
	public void onclick(InventoryClickEvent e){
		// Raw slots at or above 54 belong to the player's own inventory. Skipping empty slots also
		// makes clicks on missing buttons, such as slot 27 on page 0, do nothing.
		if(e.getCurrentItem()==null || e.getCurrentItem().getType()==Material.AIR || e.getRawSlot()>=in.getSize()){ //prevent errors if the player click on air or in his own inventory
			return;
		}
		if(menu){
			
			if(e.getCurrentItem().getType()==Material.SHIELD){
				BlockStateMeta bmeta = (BlockStateMeta)e.getCurrentItem().getItemMeta();
				
				// A right click edits the shield: private shields sit at slot 27 or above, while
				// public ones need shield.editPublic. Any other click copies the clicked shield's
				// pattern onto the held item.
				if(e.getClick()==ClickType.RIGHT && (e.getSlot()>=27 || player.hasPermission("shield.editPublic"))){		//edit shield
					menu = false;
					banner = (Banner)bmeta.getBlockState(); 	// create the banner to edit it
					banner.update();
					if(e.getSlot()<27){
						// The page offset turns the slot into a list index.
						editedShield = main.shields.get(e.getSlot() +page*27); //get info of selected shield
						makingMode = 1;
					}else{
						// Private slot 46 maps to index 0.
						editedShield = shieldList.get(e.getSlot()-46);
						makingMode = 3;
					}
					setColor = true;
					makerUpdate();
				}else{													//equip shield
					ItemMeta im = player.getInventory().getItemInMainHand().getItemMeta();
					((BlockStateMeta)im).setBlockState(bmeta.getBlockState());
					player.getInventory().getItemInMainHand().setItemMeta(im);				
				}
				
			}
			
			if(e.getSlot()==27){			//change page
				menuUpdate(-1);
			}
			if(e.getSlot()==35){
				menuUpdate(1);
			}
			
			// A new shield starts from a fresh banner at the base colour step.
			if(e.getSlot()==32 || e.getSlot()==53){	//create shield
				menu = false;
				BlockStateMeta bmeta = (BlockStateMeta) new ItemStack(Material.SHIELD, 1).getItemMeta();
				banner = (Banner)bmeta.getBlockState(); // create the banner to edit it
				banner.update();
				setColor = false;
				baseColor = true;
				if(e.getSlot()==32)
					makingMode = 2;
				else
					makingMode = 4;
				makerUpdate();
			}
		
		}else{											//shield Maker
			
			if(setColor){	//choose a dye color
				if(e.getCurrentItem().getType()==Material.INK_SACK){
					// The durability is the index into `dye`.
					color = e.getCurrentItem().getDurability();
					setColor = false;
					makerUpdate();
				}
				
			}else{
				if(e.getCurrentItem().getType()==Material.SHIELD){
					if(baseColor){
						// Slot to index, so slot 10 gives 10 - 1 - 1 = 8.
						banner.setBaseColor(DyeColor.valueOf(dye[e.getSlot()-1-e.getSlot()/9]));
						baseColor = false;
					}else
						banner.addPattern(new Pattern(DyeColor.valueOf(dye[color]),PatternType.valueOf(pattern[e.getSlot()-1-e.getSlot()/9])));
					banner.update();
					setColor = true;
					makerUpdate();
				}
				
			}
			
			// From pattern choice this goes back to dye choice. From dye choice it removes the
			// last layer and restores that layer's dye index into `color`, so the pattern step is
			// redrawn for it. With no layers left it returns to the base colour step.
			if(e.getSlot()==45){	//previous step
				if(!setColor)
					setColor = true;
				else{
					setColor = false;
					if(banner.numberOfPatterns()!=0){	
						short a = 0;
						while(a < dye.length && !dye[a].equals(banner.getPattern(banner.numberOfPatterns()-1).getColor().toString()))
							a++;
						color = a;
						banner.removePattern(banner.numberOfPatterns()-1);
						banner.update();
					}else{
						baseColor = true;
					}
					
				}
				makerUpdate();
			
			}
			// Cancel discards the banner, and baseColor is reset so that the next edit starts at
			// the dye step.
			if(e.getSlot()==47){	//back to menu
				menu = true;
				baseColor = false;
				menuUpdate(0);
			}
			if(e.getSlot()==49){	//delete shield
				if(makingMode==1){
					// Removal is by equals, and the removed shield is the stored instance found
					// when editing began.
					main.shields.remove(editedShield);
				}else{
					shieldList.remove(editedShield);
				}
				menu = true;
				baseColor = false;
				menuUpdate(0);
			}
			if(e.getSlot()==53){	//save shield
				// An edit replaces the meta of the stored ItemStack itself, so the list entry
				// changes without being added again. The save button exists only after the base
				// step, so baseColor is already false here.
				if(makingMode%2==1)
					editedShield.setItemMeta(bannertoShield().getItemMeta());
				else if(makingMode==2)
					main.shields.add(bannertoShield());
				else
					shieldList.add(bannertoShield());
				menu = true;
				menuUpdate(0);
			}
			
		}
	}
	
	//Method =====================================================================================================================================================
	//======================================================================================================================================================
	
	public ItemStack bannertoShield(){	//return an ItemStack shield with the banner on it
		// A new shield is built on each call, so returned items carry their own meta copied from
		// the current banner.
		ItemStack shield = new ItemStack(Material.SHIELD, 1);
		BlockStateMeta bmeta = (BlockStateMeta)shield.getItemMeta();
		bmeta.setBlockState(banner);
		shield.setItemMeta(bmeta);
		return shield;
	}
	
	/**
	 * Builds a named menu button, where i is the item's data value.
	 */
	public ItemStack getItem(Material m , String s, int i){
		ItemStack item = new ItemStack(m,1,(short)i);
		ItemMeta im = item.getItemMeta();
		im.setDisplayName(s);
		item.setItemMeta(im);
		return item;
	}
	
}
