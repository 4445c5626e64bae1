// Stand-in for the Bukkit/Spigot 1.8 API.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

	boolean setOwner(String owner);

	String getOwner();
}
