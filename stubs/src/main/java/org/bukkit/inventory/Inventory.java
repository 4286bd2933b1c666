// Bukkit stand-in: a titled row of item slots.
package org.bukkit.inventory;

/**
 * A class here, where Bukkit's Inventory is an interface.
 */
public class Inventory {

	final String title;
	final ItemStack[] items;

	public Inventory(int size, String title){
		this.title = title;
		items = new ItemStack[size];
	}

	public int getSize(){
		return items.length;
	}

	public ItemStack getItem(int slot){
		return items[slot];
	}

	public void setItem(int slot, ItemStack item){
		items[slot] = item;
	}

	public String getName(){
		return title;
	}
}
