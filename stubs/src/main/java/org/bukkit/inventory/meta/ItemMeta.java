// Stand-in for the Bukkit/Spigot 1.8 API.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {

	void setDisplayName(String name);

	String getDisplayName();

	void setLore(List<String> lore);

	List<String> getLore();

	ItemMeta clone();
}
