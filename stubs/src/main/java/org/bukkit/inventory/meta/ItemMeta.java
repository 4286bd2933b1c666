// Bukkit stand-in: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {

	String displayName;
	List<String> lore;

	public String getDisplayName(){
		return displayName;
	}

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}

	/**
	 * Returns the stored list itself, while Bukkit returns a copy.
	 */
	public List<String> getLore(){
		return lore;
	}

	public void setLore(List<String> lore){
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public ItemMeta copy(){
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.setLore(lore);
		return copy;
	}
}
