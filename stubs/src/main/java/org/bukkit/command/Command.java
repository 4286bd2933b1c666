// Bukkit stand-in: a command declared in a plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {

	public final String usage;
	public final JavaPlugin plugin;

	public Command(String usage, JavaPlugin plugin){
		this.usage = usage;
		this.plugin = plugin;
	}
}
