// Bukkit stand-in: a player clicks a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	final Player who;
	final Inventory inventory;
	final ItemStack current;
	final int rawSlot;
	boolean cancelled;

	public InventoryClickEvent(Player who, Inventory inventory, ItemStack current, int rawSlot){
		this.who = who;
		this.inventory = inventory;
		this.current = current;
		this.rawSlot = rawSlot;
	}

	/**
	 * Returns Player here, where Bukkit declares HumanEntity.
	 */
	public Player getWhoClicked(){
		return who;
	}

	public Inventory getInventory(){
		return inventory;
	}

	public int getRawSlot(){
		return rawSlot;
	}

	public ItemStack getCurrentItem(){
		return current;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}
