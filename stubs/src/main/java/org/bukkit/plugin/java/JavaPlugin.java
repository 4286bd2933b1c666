// Bukkit stand-in: a plug-in's main class with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {

	Server server;
	File dataFolder;
	YamlConfiguration config;

	public void init(Server server, File dataFolder){
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

	public Server getServer(){
		return server;
	}

	public void saveDefaultConfig(){
		File file = new File(dataFolder, "config.yml");
		if(file.exists()){
			return;
		}
		dataFolder.mkdirs();
		try(InputStream in = getClass().getResourceAsStream("/config.yml")){
			Files.copy(in, file.toPath());
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public YamlConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}

	/**
	 * Reads only the file, whereas Bukkit also sets the jar's config.yml as defaults, so keys
	 * missing from the file read as null or 0 here.
	 */
	public void reloadConfig(){
		config = new YamlConfiguration(new File(dataFolder, "config.yml"));
	}
}
