// Bukkit stand-in: a player closes an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public class InventoryCloseEvent {

	final Player player;

	public InventoryCloseEvent(Player player){
		this.player = player;
	}

	public Player getPlayer(){
		return player;
	}
}
