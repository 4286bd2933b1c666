/*
 * Builds a menu from config.yml when a player runs Selector, puts a credit diamond in its last
 * slot, and then starts a repeating scheduler task that keeps rewriting each item's lore so it
 * appears to flash. Two maps hold the shared state: tasks maps each player to the ID of their
 * flash task, and loreNum tracks how far each slot has got through its lore cycle. Closing an
 * inventory or quitting cancels the task and clears those entries. Clicks in a menu whose title
 * matches the configured name run the clicked slot's command and are cancelled.
 */
package me.CYLELIX.FlashyLores;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	/**
	 * Prefix for every chat message, built in onEnable; it stays null until then.
	 */
	String starter;
	/**
	 * Key is the player's UUID string followed by the zero-based slot index; the value is the next
	 * lore number to show, so 2 means Lore2 comes next.
	 */
	HashMap<String, Integer> loreNum;
	/**
	 * A player has at most one entry here, because opening the menu again cancels the earlier task
	 * before storing the new ID.
	 */
	HashMap<UUID,Integer> tasks;
	
	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
		// Writes the default config.yml from the jar if none exists, before any getConfig read.
		saveDefaultConfig();
		starter = ChatColor.WHITE+""+ChatColor.BOLD+"["+ChatColor.AQUA+"Flashy Lores"+ChatColor.WHITE+""+ChatColor.BOLD+"]"+ChatColor.YELLOW+" ";
		loreNum = new HashMap<String, Integer>();
		tasks = new HashMap<UUID,Integer>();
	}
	
	public void onDisable(){
		
	}

	public void reloadMyConfig(){
		this.reloadConfig();
	}
	
	/**
	 * Only players can open the menu; returning false for anything else lets Bukkit show the
	 * command's usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args){
		if(sender instanceof Player){
			Player p = (Player)sender;
			if(cmdLabel.equalsIgnoreCase("Selector")){
				openSelectorInventory(p);
				return true;
			}
		}
	return false;	
	}
	
	public void openSelectorInventory(final Player p){
		// The size is Rows*9, so Rows 3 gives slots 0 to 26.
		final Inventory inventory = Bukkit.createInventory(p, getConfig().getInt("Inventory.Rows")*9, getConfig().getString("Inventory.Name"));
		// The last slot is kept for the credit diamond, so with Rows 3 at most 26 items are
		// allowed; a larger value aborts before anything opens.
		if(getConfig().getInt("Inventory.ShowNumberOfItems") > (getConfig().getInt("Inventory.Rows")*9)-1){
			p.sendMessage(starter+"In the config, ShowNumberOfItems was set to a number greater than what it should be! It should be less than or equal to "+((getConfig().getInt("Inventory.Rows")*9)-1)+" because there must be one slot open for the credit diamond!");
			return;
		}
		// Config slots are numbered from 1 and inventory slots from 0, so slotN goes to index N-1.
		for(int i = 1; i <= getConfig().getInt("Inventory.ShowNumberOfItems"); i++){
		final	int slot = i-1;
			try{
			// A slot without a usable ID or amount stops building the menu altogether
			if(getConfig().isSet("Inventory.Items.slot"+i+".ID")){
			// equals compares against boxed Integers, so only an integer 0 or 36 in the YAML
			// matches; a quoted string would not.
			if((getConfig().get("Inventory.Items.slot"+i+".ID").equals(0)) || (getConfig().get("Inventory.Items.slot"+i+".ID").equals(36))){
				return;
			} else {
			if(getConfig().isSet("Inventory.Items.slot"+i+".Amount")){
				// A missing DisplayName makes replaceAll throw a NullPointerException, which is
				// caught below.
				final ItemStack item = new ItemStack(Material.getMaterial(getConfig().getInt("Inventory.Items.slot"+i+".ID")), getConfig().getInt("Inventory.Items.slot"+i+".Amount"));
				final	ItemMeta im = item.getItemMeta();
				im.setDisplayName(getConfig().getString("Inventory.Items.slot"+i+".DisplayName").replaceAll("&","§"));
				List<String> actualLores = new ArrayList<String>();
				for(String str:getConfig().getStringList("Inventory.Items.slot"+i+".Lore")){
					final	String newStr = str.replaceAll("&", "§");
					// "/#/" becomes a full block character, so lore lines can draw solid bars.
					final String newestStr = newStr.replaceAll("/#/", "█");
					actualLores.add(newestStr);
					im.setLore(actualLores);
				}
				item.setItemMeta(im);
				inventory.setItem(slot, item);
				} else {
					return;
				}
			}
			} else {
				return;
			}
			// The credit item goes at index size-1, for example 26 with three rows.
			final int size = inventory.getSize();
			ItemStack myCredit = new ItemStack(Material.DIAMOND, 1);
			ItemMeta myCreditIM = myCredit.getItemMeta();
			myCreditIM.setDisplayName(ChatColor.WHITE+"      "+ChatColor.BOLD+"["+ChatColor.RED+ChatColor.BOLD+ChatColor.MAGIC+"i"+ChatColor.AQUA+ChatColor.BOLD+"Credit"+ChatColor.RED+ChatColor.BOLD+ChatColor.MAGIC+"i"+ChatColor.WHITE+ChatColor.BOLD+"]");
			List<String> credits = new ArrayList<String>();
			credits.add(ChatColor.RESET+""+ChatColor.GOLD+"     Fancy Lores");
			credits.add(ChatColor.RESET+""+ChatColor.GOLD+"        Made by");
			credits.add(ChatColor.RESET+""+ChatColor.AQUA+"    PluginAuthor");
			credits.add(ChatColor.RESET+""+ChatColor.YELLOW+"          for");
			credits.add(ChatColor.RESET+""+ChatColor.RED+"     CloverServers");
			credits.add(ChatColor.RESET+""+ChatColor.YELLOW+"http://www.planetminecraft.com");
			credits.add(ChatColor.RESET+""+ChatColor.YELLOW+"  /member/cloverservers/");
			myCreditIM.setLore(credits);
			myCredit.setItemMeta(myCreditIM);
			inventory.setItem(size-1, myCredit);
			p.openInventory(inventory);
			}catch(NullPointerException e){
				p.sendMessage(starter+"Something went wrong in the config.yml! Tell the owner to fix it");
				return;
			}
			
		}
		// FlashSpeed is the repeat period in ticks; the first run comes after 20 ticks, about one
		// second on a normal server.
		final	int updateTimer = getConfig().getInt("Inventory.FlashSpeed");
			// Cycles each slot through its Lore, Lore2 ... LoreN lists, then starts again with Lore
			int taskID = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
				public void run(){
					try{
							for(int i = 0; i < getConfig().getInt("Inventory.ShowNumberOfItems"); i++){
								int slotNum = i+1;
								ItemStack is = inventory.getItem(i);
								ItemMeta im = is.getItemMeta();
								List<String> actualLores = new ArrayList<String>();
								// A slot's first run shows its base Lore and sets the counter to
								// 2.
								if(!checkLoreNum(p.getUniqueId().toString()+String.valueOf(i))){
									for(String str:getConfig().getStringList("Inventory.Items.slot"+slotNum+".Lore")){
										final String newStr = str.replaceAll("&", "§");
										final String newestStr = newStr.replaceAll("/#/", "█");
										actualLores.add(newestStr);
										im.setLore(actualLores);
									}
									loreNumPut(String.valueOf(p.getUniqueId())+String.valueOf(i), 2);
								} else {
									int amountOfLores = getConfig().getInt("Inventory.Items.slot"+slotNum+".LoreAmount");
									// With LoreAmount 3, the counter goes 2 (show Lore2, set 3),
									// then 3 (show Lore3, set 4), then 4 > 3, so the else branch
									// shows Lore and resets it to 2. A missing LoreAmount reads as
									// 0, so the slot always shows its base Lore.
									if((loreNumGet(p.getUniqueId().toString()+String.valueOf(i)) <= amountOfLores) && (loreNumGet(p.getUniqueId().toString()+String.valueOf(i)) != 1) ){
										
										for(String str:getConfig().getStringList("Inventory.Items.slot"+slotNum+".Lore"+String.valueOf(loreNumGet(p.getUniqueId().toString()+String.valueOf(i))))){
											final String newStr = str.replaceAll("&", "§");
											final String newestStr = newStr.replaceAll("/#/", "█");
											actualLores.add(newestStr);
										}
			                            loreNumPut(String.valueOf(p.getUniqueId())+String.valueOf(i), loreNumGet(p.getUniqueId().toString()+String.valueOf(i))+1);
										
									} else {		
										for(String str:getConfig().getStringList("Inventory.Items.slot"+slotNum+".Lore")){
											final String newStr = str.replaceAll("&", "§");
											final String newestStr = newStr.replaceAll("/#/", "█");
											actualLores.add(newestStr);
											im.setLore(actualLores);
										}
			                            loreNumPut(String.valueOf(p.getUniqueId())+String.valueOf(i), 2);
									}
								}
								// Applied after the branches so that every path ends with the
								// newly built list on the item.
								im.setLore(actualLores);
								is.setItemMeta(im);
								inventory.setItem(i, is);
								actualLores.remove(actualLores);
							}
						} catch(NullPointerException e){
							// This message is sent on every flash for as long as the config stays
							// null.
							p.sendMessage(starter+"Error: Something was null! Check the config? (SYNTAX: java.lang.NullPointerException)");
						}	
				}
			}, 20, updateTimer);
			// Cancelling the old task first stops two tasks from rewriting the same player's menu.
			if(tasks.containsKey(p.getUniqueId())){
			int id = tasks.get(p.getUniqueId());
			getServer().getScheduler().cancelTask(id);
			tasks.put(p.getUniqueId(), taskID);
		} else {
			tasks.put(p.getUniqueId(), taskID);
		}
	}
	
	/**
	 * True once the task has run at least once for this slot.
	 */
	public boolean checkLoreNum(String str){
		if(loreNum.containsKey(str)){
			return true;
		} else {
			return false;
		}
	}
	
	public void loreNumPut(String str, int i){
		loreNum.put(str, i);
	}
	
	/**
	 * Unboxing a missing key throws, so the task only calls this after checkLoreNum has returned
	 * true.
	 */
	public int loreNumGet(String str){
		return loreNum.get(str);
	}
	
	public void loreNumRemove(String str){
		loreNum.remove(str);
	}
	
	@EventHandler
	public void onInvClose(InventoryCloseEvent e){
		// This fires for every inventory close, not just the menu's, and resetting the counters
		// makes the next opening start again at the base Lore.
		Player p = (Player) e.getPlayer();
		if(tasks.containsKey(p.getUniqueId())){
		int id = tasks.get(p.getUniqueId());
		getServer().getScheduler().cancelTask(id);
		tasks.remove(p.getUniqueId());
	}
		// Cleanup reads the current ShowNumberOfItems, so it removes only the keys for indices
		// below that value.
		for(int i = 0; i < getConfig().getInt("Inventory.ShowNumberOfItems"); i++){
			if(loreNum.containsKey((p.getUniqueId().toString())+String.valueOf(i))){
				loreNum.remove((p.getUniqueId().toString())+String.valueOf(i));
			}
		}
}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		// Without this, the repeating task would keep running for a player who has left.
		Player p = e.getPlayer();
		if(tasks.containsKey(p.getUniqueId())){
		int id = tasks.get(p.getUniqueId());
		getServer().getScheduler().cancelTask(id);
		tasks.remove(p.getUniqueId());
	}
		for(int i = 0; i < getConfig().getInt("Inventory.ShowNumberOfItems"); i++){
			if(loreNum.containsKey((p.getUniqueId().toString())+String.valueOf(i))){
				loreNum.remove((p.getUniqueId().toString())+String.valueOf(i));
			}
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		Player p = (Player)e.getWhoClicked();
		Inventory inventory = e.getInventory();
		ItemStack clicked = e.getCurrentItem();
		// The menu is recognised only by its title, so any inventory with the configured name gets
		// this handling.
		if(inventory.getName().equals(getConfig().getString("Inventory.Name"))){
				if(clicked != null){
				// This is the same size rule as on opening; when it is broken, the click is not
				// cancelled.
				if(getConfig().getInt("Inventory.ShowNumberOfItems") > (getConfig().getInt("Inventory.Rows")*9)-1){
					return;
				}
				for(int i = 1; i <= getConfig().getInt("Inventory.ShowNumberOfItems"); i++){
				if(getConfig().isSet("Inventory.Items.slot"+i+".ID")){
					// Only the clicked menu slot runs its command, if it holds the configured item.
					if(e.getRawSlot() == i-1 && getConfig().getInt("Inventory.Items.slot"+i+".ID") == (clicked.getTypeId())){
						if(getConfig().isSet("Inventory.Items.slot"+i+".cmd")){
							p.performCommand(getConfig().getString("Inventory.Items.slot"+i+".cmd"));
							p.closeInventory();
						} else {
							p.sendMessage(starter+"There is no command set for that item!");
							p.closeInventory();
						}
					}
				}	
			}
				// Every non-null click in the menu is cancelled, so players cannot take or move
				// its items.
				e.setCancelled(true);
				}
	}
}
}
