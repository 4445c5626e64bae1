// Stand-in for the Bukkit/Spigot 1.8 API.
package org.bukkit.inventory;

public abstract class InventoryView {

	public abstract Inventory getTopInventory();
}
