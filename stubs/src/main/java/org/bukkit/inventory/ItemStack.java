// Bukkit stand-in: an amount of one material with its meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	final Material type;
	final int amount;
	ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount){
		this.type = Objects.requireNonNull(type);
		this.amount = amount;
	}

	public Material getType(){
		return type;
	}

	public int getAmount(){
		return amount;
	}

	public int getTypeId(){
		return type.getId();
	}

	public ItemMeta getItemMeta(){
		return meta.copy();
	}

	/**
	 * A null meta throws here, while Bukkit accepts null and clears the meta.
	 */
	public void setItemMeta(ItemMeta meta){
		this.meta = meta.copy();
	}
}
