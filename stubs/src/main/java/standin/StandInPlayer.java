// Stand-in for the Bukkit/Spigot 1.8 server, beside the API stand-in.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player: whatever reaches the player is printed with the player's name in front and kept in
 * received.
 */
public class StandInPlayer implements Player {

	public final List<String> received = new ArrayList<>();
	private final String name;
	private final PlayerInventory inventory = new StandInInventory(InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), InventoryType.PLAYER.getDefaultTitle());
	private Inventory open;

	public StandInPlayer(String name) {
		this.name = name;
	}

	private void receive(String line) {
		received.add(line);
		System.out.println(name + ": " + line);
	}

	@Override
	public void sendMessage(String message) {
		receive(message);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Location getLocation() {
		// Always a new default Location, unlike a real server, which gives the player's current
		// position in the world.
		return new Location();
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		receive("[sound " + sound + "]");
	}

	@Override
	public Player.Spigot spigot() {
		return new Player.Spigot() {

			@Override
			public void sendMessage(BaseComponent component) {
				ClickEvent click = component.getClickEvent();
				receive(component.toLegacyText() + (click == null ? "" : " [link " + click.getValue() + "]"));
			}
		};
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public InventoryView openInventory(Inventory window) {
		open = window;
		receive("[opens window " + window.getTitle() + "]");
		return getOpenInventory();
	}

	@Override
	public void closeInventory() {
		// No InventoryCloseEvent is fired here, unlike a real server, where closing a window lets
		// listeners react.
		if (open != null) {
			open = null;
			receive("[closes window]");
		}
	}

	/**
	 * The open window on top, or the player's own inventory when none is open.
	 */
	@Override
	public InventoryView getOpenInventory() {
		Inventory top = open == null ? inventory : open;
		return new InventoryView() {

			@Override
			public Inventory getTopInventory() {
				return top;
			}
		};
	}
}
