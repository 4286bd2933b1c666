// Bukkit stand-in: the materials used here, with their item ids.
package org.bukkit;

public enum Material {
	DIAMOND(264), DIAMOND_SWORD(276), COMPASS(345);

	final int id;

	Material(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public static Material getMaterial(int id){
		for(Material m : values()){
			if(m.id == id){
				return m;
			}
		}
		return null;
	}
}
