// Bukkit stand-in: makes inventories.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Bukkit {

	/**
	 * Unlike Bukkit, the owner is ignored and the size is not checked for a multiple of 9.
	 */
	public static Inventory createInventory(Player owner, int size, String title){
		return new Inventory(size, title);
	}
}
