// Bukkit stand-in: a player named at the console.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {

	final Server server;
	final String name;
	Inventory open;

	public Player(Server server, String name){
		this.server = server;
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public UUID getUniqueId(){
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public void sendMessage(String message){
		System.out.println("["+name+"] "+message);
	}

	/**
	 * Returns the inventory itself or null, unlike Bukkit, which returns an InventoryView.
	 */
	public Inventory getOpenInventory(){
		return open;
	}

	public void openInventory(Inventory inventory){
		open = inventory;
	}

	public void closeInventory(){
		if(open != null){
			open = null;
			server.call(new InventoryCloseEvent(this));
		}
	}

	public void performCommand(String line){
		System.out.println(name+" issued server command: /"+line);
		server.dispatch(this, line);
	}
}
