// Stand-in for the Bukkit/Spigot 1.8 server, beside the API stand-in.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-in that plugin.yml describes, enables it, and turns console lines into what players
 * do on a real server. Files are kept under plugins/ in the working directory.
 */
public class StandInServer implements PluginManager {

	public final ConsoleCommandSender console = new ConsoleCommandSender() {

		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final JavaPlugin plugin;

	/**
	 * Creates the plug-in whose plugin.yml the loader finds, and enables it.
	 */
	public StandInServer(ClassLoader loader) throws IOException, ReflectiveOperationException {
		Bukkit.setServer(this);
		Map<String, Object> description;
		try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
			description = new Yaml().load(reader);
		}
		plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
		plugin.init(description);
		plugin.onEnable();
	}

	/**
	 * Loads the jar given (target/Donate.jar by default) and runs the console lines of standard
	 * input until stop or their end.
	 */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		URL jar = new File(args.length > 0 ? args[0] : "target/Donate.jar").toURI().toURL();
		StandInServer server = new StandInServer(new URLClassLoader(new URL[] { jar }, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println("Error in \"" + line + "\": " + e);
			}
		}
		server.stop();
	}

	/**
	 * Runs one console line: join, quit, chat, click, rename or inv, then a player's name and what
	 * the player types or clicks.
	 */
	public void run(String line) {
		String[] words = line.trim().split(" ", 3);
		String name = words.length > 1 ? words[1] : "";
		StandInPlayer player = words[0].equals("join") && !name.isEmpty() ? players.computeIfAbsent(name, StandInPlayer::new) : players.get(name);
		String rest = words.length > 2 ? words[2] : "";
		if (player == null) {
			System.out.println("Unknown line or player: " + line);
		} else if (words[0].equals("join")) {
			callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit")) {
			player.closeInventory();
			callEvent(new PlayerQuitEvent(player));
		} else if (words[0].equals("chat")) {
			chat(player, rest);
		} else if (words[0].equals("click")) {
			click(player, Integer.parseInt(rest));
		} else if (words[0].equals("rename")) {
			rename(player, rest);
		} else if (words[0].equals("inv")) {
			print(player);
		} else {
			System.out.println("Unknown line: " + line);
		}
	}

	public StandInPlayer getPlayer(String name) {
		return players.get(name);
	}

	public void stop() {
		plugin.onDisable();
	}

	private void chat(StandInPlayer player, String message) {
		if (!message.startsWith("/")) {
			System.out.println("<" + player.getName() + "> " + message);
			return;
		}
		String[] words = message.substring(1).split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			player.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/**
	 * A click that no listener cancels takes the item out of its slot.
	 */
	private void click(StandInPlayer player, int slot) {
		Inventory window = player.getOpenInventory().getTopInventory();
		InventoryClickEvent event = new InventoryClickEvent(player, window, slot);
		callEvent(event);
		if (!event.isCancelled()) {
			window.setItem(slot, null);
		}
	}

	/**
	 * What the player types into an open anvil names a copy of its left item in the result slot.
	 */
	private void rename(StandInPlayer player, String text) {
		Inventory anvil = player.getOpenInventory().getTopInventory();
		if (anvil.getType() != InventoryType.ANVIL || anvil.getItem(0) == null) {
			System.out.println(player.getName() + " has no anvil with an item open");
			return;
		}
		ItemStack result = anvil.getItem(0).clone();
		ItemMeta meta = result.getItemMeta();
		meta.setDisplayName(text);
		result.setItemMeta(meta);
		anvil.setItem(2, result);
	}

	private void print(StandInPlayer player) {
		Inventory window = player.getOpenInventory().getTopInventory();
		System.out.println(player.getName() + " sees " + window.getTitle() + ":");
		for (int slot = 0; slot < window.getSize(); slot++) {
			ItemStack item = window.getItem(slot);
			if (item != null) {
				System.out.println("  " + slot + " " + item.getType() + ":" + item.getDurability() + (item.hasItemMeta() ? " " + item.getItemMeta().getDisplayName() : ""));
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		listeners.add(listener);
	}

	public void unregister(Listener listener) {
		listeners.remove(listener);
	}

	/**
	 * Hands the event to each public @EventHandler method that takes it, in the order the listeners
	 * were registered; a listener registered meanwhile gets the next event.
	 */
	public void callEvent(Event event) {
		for (Listener listener : new ArrayList<>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.setAccessible(true);
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						e.getCause().printStackTrace();
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
