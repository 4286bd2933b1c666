// Bukkit stand-in: colour codes as the section sign and a code character.
package org.bukkit;

public enum ChatColor {
	WHITE('f'), BOLD('l'), AQUA('b'), YELLOW('e'), RED('c'), MAGIC('k'), GOLD('6'), RESET('r');

	final char code;

	ChatColor(char code){
		this.code = code;
	}

	public String toString(){
		return "\u00a7"+code;
	}
}
