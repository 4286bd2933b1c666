// Bukkit stand-in: a player leaves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Carries no quit message, unlike Bukkit's.
 */
public class PlayerQuitEvent {

	final Player player;

	public PlayerQuitEvent(Player player){
		this.player = player;
	}

	public Player getPlayer(){
		return player;
	}
}
