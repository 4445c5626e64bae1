package de.fenvotro.donate.main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Asks a player for a text through an anvil window: the player renames the left item and clicks the
 * result. Each click in the window is cancelled and handed to the handler, which decides whether the
 * window closes and whether this GUI stops listening.
 */
public class AnvilGUI implements Listener {

	public enum AnvilSlot {
		INPUT_LEFT(0), INPUT_RIGHT(1), OUTPUT(2);

		private final int slot;

		AnvilSlot(int slot) {
			this.slot = slot;
		}

		private static AnvilSlot bySlot(int slot) {
			for (AnvilSlot anvilSlot : values()) {
				if (anvilSlot.slot == slot) {
					return anvilSlot;
				}
			}
			return null;
		}
	}

	public interface AnvilClickEventHandler {
		void onAnvilClick(AnvilClickEvent event);
	}

	public static class AnvilClickEvent {

		private final AnvilSlot slot;
		private final String name;
		private boolean willClose = true;
		private boolean willDestroy = true;

		public AnvilClickEvent(AnvilSlot slot, String name) {
			this.slot = slot;
			this.name = name;
		}

		public AnvilSlot getSlot() {
			return slot;
		}

		/**
		 * The text the player typed: the name of the clicked item.
		 */
		public String getName() {
			return name;
		}

		public void setWillClose(boolean willClose) {
			this.willClose = willClose;
		}

		public void setWillDestroy(boolean willDestroy) {
			this.willDestroy = willDestroy;
		}
	}

	private final Player player;
	private final AnvilClickEventHandler handler;
	private final Inventory inv = Bukkit.createInventory(null, InventoryType.ANVIL);

	public AnvilGUI(Player player, AnvilClickEventHandler handler) {
		this.player = player;
		this.handler = handler;
	}

	public void setSlot(AnvilSlot slot, ItemStack item) {
		inv.setItem(slot.slot, item);
	}

	public void open() {
		Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
		player.openInventory(inv);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if (!inv.equals(e.getInventory())) {
			return;
		}
		e.setCancelled(true);
		ItemStack item = e.getCurrentItem();
		AnvilClickEvent click = new AnvilClickEvent(AnvilSlot.bySlot(e.getRawSlot()), item == null || !item.hasItemMeta() || item.getItemMeta().getDisplayName() == null ? "" : item.getItemMeta().getDisplayName());
		handler.onAnvilClick(click);
		if (click.willClose) {
			player.closeInventory();
		}
		if (click.willDestroy) {
			HandlerList.unregisterAll(this);
		}
	}

}
