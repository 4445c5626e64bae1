// Stand-in for the Bukkit/Spigot 1.8 server, beside the API stand-in.
package standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A window, or a player's own inventory (slots 0-8 the hotbar, 9-35 the main grid).
 */
public class StandInInventory implements PlayerInventory {

	private final InventoryType type;
	private final String title;
	private final ItemStack[] items;

	public StandInInventory(InventoryType type, int size, String title) {
		this.type = type;
		this.title = title;
		this.items = new ItemStack[size];
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public InventoryType getType() {
		return type;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}
}
