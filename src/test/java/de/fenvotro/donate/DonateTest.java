/*
 * Runs the donation plug-in in a StandInServer and checks it from Steve's side. Each test starts
 * from an empty plugins folder, may write a config.yml, then starts the server with Steve joined.
 * It then feeds the server chat, click, rename and quit lines. Checks read Steve's received
 * messages, the window he has open and PSC-Codes.yml.
 */
package de.fenvotro.donate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.fenvotro.donate.listener.JoinListener;
import de.fenvotro.donate.main.Main;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Drives the plug-in through the stand-in server, as its console lines do. Runs in target/server.
 */
class DonateTest {

	/**
	 * PluginCommand sends this usage text only when the command handler returns false, so it marks
	 * a refused command.
	 */
	static final String USAGE = "/spenden paypal <Betrag> | psc <Code>";
	static final String LETTERS = "§8➣ §cBitte verwende keine Buchstaben und Sonderzeichen";
	/**
	 * Steve donating 5: the amount appears as 5%2e00, which is 5.00 with the dot percent-encoded,
	 * and item_name carries his name.
	 */
	static final String PAYPAL_URL = "https://www.paypal.com/cgi-bin/webscr?cmd=_xclick&business=spenden%40mein%2dserver%2eexample"
			+ "&lc=DE&item_name=Kleine%20Spende%20von%20Steve&amount=5%2e00&currency_code=EUR";
	static final String THANKS = "§8➣ §7Die Spende war §a§lErfolgreich!";
	/**
	 * Sixteen digits starting with 0, a code the plug-in stores.
	 */
	static final String CODE = "0123456789012345";

	StandInServer server;
	StandInPlayer steve;

	@BeforeEach
	void emptyServerFolder() throws IOException {
		// Reverse order deletes files before their folders, as File.delete leaves a non-empty
		// folder in place, so each test starts without config or stored codes.
		if (Files.exists(Paths.get("plugins"))) {
			try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/**
	 * Starts the server, with the given lines as the server's config.yml, and lets Steve join.
	 */
	void start(String... config) throws Exception {
		if (config.length > 0) {
			Files.createDirectories(Paths.get("plugins/Donate"));
			Files.write(Paths.get("plugins/Donate/config.yml"), Arrays.asList(config), StandardCharsets.UTF_8);
		}
		server = new StandInServer(getClass().getClassLoader());
		server.run("join Steve");
		steve = server.getPlayer("Steve");
	}

	void run(String... lines) {
		// Clearing first leaves in received only the replies to these lines.
		steve.received.clear();
		for (String line : lines) {
			server.run(line);
		}
	}

	Inventory window() {
		// With no window open this is Steve's own inventory, titled Player, which the join and
		// quit tests read.
		return steve.getOpenInventory().getTopInventory();
	}

	String name(int slot) {
		return window().getItem(slot).getItemMeta().getDisplayName();
	}

	Map<String, Object> storedCodes() throws IOException {
		File file = new File("plugins/Donate/PSC-Codes.yml");
		if (!file.exists()) {
			return Collections.emptyMap();
		}
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			// Quoted values load as strings, matching the String constants they are compared with.
			return new Yaml().load(reader);
		}
	}

	/**
	 * The PayPal, PaySafeCard and Topspender heads, two slots apart.
	 */
	void assertDonationHeads(int paypalSlot) {
		assertEquals("§8➣ §7Mit §b§lPayPal §7Spenden", name(paypalSlot));
		assertEquals("§8➣ §7Mit §b§lPaySafeCard §7Spenden", name(paypalSlot + 2));
		assertEquals("§8➣ §b§lTopspender", name(paypalSlot + 4));
	}

	void assertCodeStored() throws IOException {
		Map<String, Object> codes = storedCodes();
		// One entry, keyed by a running number and the player name, holding the code.
		assertEquals(1, codes.size());
		assertTrue(codes.keySet().iterator().next().matches("Number: \\d+ \\| Name: Steve"));
		assertEquals(CODE, codes.values().iterator().next());
	}

	@Test
	void enableWritesConfigAndDisableClearsInstance() throws Exception {
		start();
		assertTrue(new File("plugins/Donate/config.yml").exists());
		// getPlugin is read while the server runs; after stop the static instance must be null.
		assertNotNull(Main.getPlugin().getCommand("spenden"));
		server.stop();
		assertNull(Main.getInstance());
	}

	@Test
	void spendenAloneShowsHelp() throws Exception {
		start();
		run("chat Steve /spenden");
		// Help lines without the usage show the bare command was handled, not refused.
		assertTrue(steve.received.containsAll(Arrays.asList("§7So kannst du uns Spenden:", " §8» §7/spenden §epaypal <Betrag>", " §8» §7/spenden §epsc <Code>")));
		assertFalse(steve.received.contains(USAGE));
	}

	@Test
	void paypalCommandSendsLink() throws Exception {
		start();
		run("chat Steve /spenden paypal 5");
		assertTrue(steve.received.contains("§f§c§l[Klick Mich] [link " + PAYPAL_URL + "]"));
	}

	@Test
	void pscCommandStoresCode() throws Exception {
		start();
		run("chat Steve /spenden psc " + CODE);
		assertTrue(steve.received.contains(THANKS));
		assertCodeStored();
	}

	@Test
	void joinFillsInventory() throws Exception {
		start();
		// Slots 20, 22 and 24 hold the PayPal, PaySafeCard and Topspender heads, and every other
		// main-row slot holds a pane; slot 4 holds the item that opens the donation window.
		for (int slot = 9; slot < 36; slot++) {
			Material expected = slot == 20 || slot == 22 || slot == 24 ? Material.SKULL_ITEM : Material.STAINED_GLASS_PANE;
			assertEquals(expected, window().getItem(slot).getType());
		}
		assertDonationHeads(20);
		assertEquals("§8➣ §e§lSpenden", name(4));
	}

	@Test
	void spendenHeadOpensSpendenWindow() throws Exception {
		start();
		// In the 27-slot window the heads sit at 11, 13 and 15.
		run("click Steve 4");
		assertEquals("§8➣ §e§lSpenden", window().getTitle());
		assertEquals(27, window().getSize());
		assertDonationHeads(11);
	}

	@Test
	void paypalAnvilSendsLink() throws Exception {
		start();
		// PayPal head at 11, anvil text 5, then the anvil's output slot 2; the anvil closes,
		// leaving Steve's inventory as window().
		run("click Steve 4", "click Steve 11", "rename Steve 5", "click Steve 2");
		assertTrue(steve.received.contains("§f§c§l[Klick Mich] [link " + PAYPAL_URL + "]"));
		assertEquals("Player", window().getTitle());
	}

	@Test
	void pscAnvilStoresCode() throws Exception {
		start();
		run("click Steve 4", "click Steve 13", "rename Steve " + CODE, "click Steve 2");
		assertTrue(steve.received.contains(THANKS));
		assertCodeStored();
	}

	@Test
	void pscCodesOfTheSamePlayerAreAllKept() throws Exception {
		Files.createDirectories(Paths.get("plugins/Donate"));
		// Codes 1 to 99 already exist; chat and the anvil from slot 22 add one each, giving 101,
		// and entry 42 must keep its value.
		Files.write(Paths.get("plugins/Donate/PSC-Codes.yml"), IntStream.rangeClosed(1, 99)
				.mapToObj(n -> "'Number: " + n + " | Name: Steve': '" + n + "'").collect(Collectors.toList()));
		start();
		run("chat Steve /spenden psc " + CODE, "click Steve 22", "rename Steve " + CODE, "click Steve 2");
		Map<String, Object> codes = storedCodes();
		assertEquals(101, codes.size());
		assertEquals("42", codes.get("Number: 42 | Name: Steve"));
	}

	@Test
	void topspenderShowsPlacesAsPlayerHeads() throws Exception {
		start("Config:", "  Spielerkoepfe: true");
		run("click Steve 24");
		assertEquals("§8➤ §b§lTopspender", window().getTitle());
		for (int place = 1; place <= 3; place++) {
			// Places 1 to 3 fill slots 11, 13 and 15, each head's owner and second lore line
			// naming that place's player.
			SkullMeta head = (SkullMeta) window().getItem(9 + 2 * place).getItemMeta();
			assertEquals("Spieler" + place, head.getOwner());
			assertEquals("§8➤ §7Spieler" + place, head.getLore().get(1));
		}
	}

	@Test
	void clicksOnPanesAreCancelled() throws Exception {
		start();
		ItemStack pane = window().getItem(9);
		// No pane click opens or closes anything: the click on 4 still opens the window, and
		// neither pane leaves its slot.
		run("click Steve 9", "click Steve 4", "click Steve 0");
		assertEquals("§8➣ §e§lSpenden", window().getTitle());
		assertEquals(Material.STAINED_GLASS_PANE, window().getItem(0).getType());
		assertEquals(pane, steve.getInventory().getItem(9));

		ItemStack book = new ItemStack(Material.BOOK);
		ItemMeta bookMeta = book.getItemMeta();
		bookMeta.setLore(Collections.singletonList("ohne Namen"));
		book.setItemMeta(bookMeta);
		steve.getInventory().setItem(0, book);
		// A book with lore but no display name, in an event that is already cancelled: onClick
		// must not throw or lift the cancel.
		InventoryClickEvent cancelledEarlier = new InventoryClickEvent(steve, steve.getInventory(), 0);
		cancelledEarlier.setCancelled(true);
		new JoinListener().onClick(cancelledEarlier);
		assertTrue(cancelledEarlier.isCancelled());
	}

	@Test
	void quitEmptiesInventory() throws Exception {
		start();
		run("quit Steve");
		for (int slot = 0; slot < 36; slot++) {
			assertNull(window().getItem(slot));
		}
	}

	@Test
	void quitKeepsOwnItemsWhenTheDonationSlotsAreOff() throws Exception {
		start("Config:", "  Speedinv: false", "  Normalinv: false");
		ItemStack book = new ItemStack(Material.BOOK);
		steve.getInventory().setItem(4, book);
		steve.getInventory().setItem(9, book);
		run("quit Steve");
		assertEquals(book, window().getItem(4));
		assertEquals(book, window().getItem(9));
	}

	@Test
	void paypalAmountMustBeDigits() throws Exception {
		start();
		run("chat Steve /spenden paypal abc");
		assertTrue(steve.received.containsAll(Arrays.asList("§cEingabe: §7abc", LETTERS)));
		run("chat Steve /spenden paypal");
		// A missing amount gets a blank line, the letter warning, a blank line and the usage, so
		// it is refused; the anvil from head 20 applies the same check.
		assertEquals(Arrays.asList("", LETTERS, "", USAGE), steve.received);
		run("click Steve 20", "rename Steve abc", "click Steve 2");
		assertTrue(steve.received.containsAll(Arrays.asList("§cEingabe: §7abc", LETTERS)));
	}

	@Test
	void pscCodeMustBeSixteenDigitsFromZeroOrOne() throws Exception {
		start();
		// Too short, not starting with 0 or 1, and containing letters, each paired with its reply.
		String[][] wrongCodes = {
				{ "012345", "§8➣ §cDieser Code ist nicht gültig! Versuche die Bindestriche zu entfernen, falls vorhanden!" },
				{ "2123456789012345", "§8➣ §cDieser Code ist nicht gültig!" },
				{ "01234567890123ab", LETTERS } };
		for (String[] wrong : wrongCodes) {
			run("chat Steve /spenden psc " + wrong[0]);
			// Chat replies start with the level-up sound and end with the usage, so the code is
			// refused.
			assertEquals(Arrays.asList("[sound LEVEL_UP]", "", "§cEingabe: §7" + wrong[0], wrong[1], "", USAGE), steve.received);
			run("click Steve 22", "rename Steve " + wrong[0], "click Steve 2");
			assertTrue(steve.received.containsAll(Arrays.asList("§cEingabe: §7" + wrong[0], wrong[1])));
		}
		run("chat Steve /spenden psc");
		assertEquals(Arrays.asList("", LETTERS, "", USAGE), steve.received);
		// No refused code, from chat or anvil, reaches PSC-Codes.yml.
		assertTrue(storedCodes().isEmpty());
	}

	@Test
	void commandOffLeavesOnlyUsage() throws Exception {
		start("Config:", "  Command: false");
		run("chat Steve /spenden");
		// With Command off the help is skipped and only the usage arrives.
		assertEquals(Collections.singletonList(USAGE), steve.received);
	}
}
