/*
 * Loads Main into the stub Server and checks the /selector menu, its flashing lore, clicks and
 * config reloads. Each test calls start() first, which loads the plugin from a temporary folder
 * and creates Steve; helpers then run /selector, advance ticks and read slot 0's first lore line.
 * System.out is captured for each test, so output() holds every console line printed so far,
 * including player messages and issued-command lines.
 */
package me.CYLELIX.FlashyLores;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	/**
	 * First two lore frames of the hub item; the flash test shows the cycle going §e, §6, §c and
	 * then back to HUB.
	 */
	static final String HUB = "§e█ Back to the hub", HUB2 = "§6█ Back to the hub";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream console = System.out;
	Server server = new Server();
	Main plugin;
	Path config;

	@Before
	public void captureOutput() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// The config.yml in the plugin's data folder under the temporary root; tests edit this
		// file to change the menu.
		config = folder.getRoot().toPath().resolve("FlashyLores/config.yml");
	}

	@After
	public void restoreOutput(){
		System.setOut(console);
	}

	Player start() throws Exception {
		plugin = (Main) server.load(getClass().getClassLoader(), folder.getRoot());
		return server.player("Steve");
	}

	/**
	 * Returns null when the command opened no menu and none was open before.
	 */
	Inventory open(Player p){
		p.performCommand("selector");
		return p.getOpenInventory();
	}

	void ticks(int n){
		for(int i = 0; i < n; i++){
			server.tick();
		}
	}

	String lore(Inventory inventory){
		return inventory.getItem(0).getItemMeta().getLore().get(0);
	}

	String output() throws Exception {
		return out.toString("UTF-8");
	}

	@Test
	public void enableWritesTheDefaultConfigAndSelectorOpensTheMenu() throws Exception {
		Inventory inventory = open(start());
		assertEquals("Server Selector", inventory.getName());
		ItemStack hub = inventory.getItem(0);
		assertEquals(345, hub.getTypeId());
		assertEquals(1, hub.getAmount());
		assertEquals("§a§lHub", hub.getItemMeta().getDisplayName());
		assertEquals(List.of(HUB), hub.getItemMeta().getLore());
		assertEquals(Material.DIAMOND, inventory.getItem(26).getType());
	}

	@Test
	public void selectorErrorsAreReportedAndOpenNoMenu() throws Exception {
		Player p = start();
		// Nine counted items in a one-row menu must be rejected, and the test expects this write
		// to apply at the next /selector without a reload call.
		Files.writeString(config, "Inventory: {Name: M, Rows: 1, ShowNumberOfItems: 9}");
		List<String> messages = new ArrayList<String>();
		// A sender that is not a player must get only the usage line.
		server.dispatch(messages::add, "selector");
		assertEquals(List.of("Usage: /selector (players only)"), messages);
		assertNull(open(p));
		assertTrue(output().contains("It should be less than or equal to 8"));
		Files.writeString(config, "Inventory: {Name: M, Rows: 1, ShowNumberOfItems: 1, Items: {slot1: {ID: 345, Amount: 1}}}");
		plugin.reloadMyConfig();
		assertNull(open(p));
		assertTrue(output().contains("Something went wrong in the config.yml!"));
		ticks(20);
		assertFalse(output().contains("null!"));
	}

	@Test
	public void loresCycleEveryFlashSpeedTicksAfterTheDelay() throws Exception {
		Inventory inventory = open(start());
		// With the default config the lore first changes on tick 30, then every 10 ticks: after 29
		// ticks it still shows HUB, and ticks 30, 40 and 50 give §6, §c and §e.
		ticks(29);
		assertEquals(HUB, lore(inventory));
		ticks(1);
		assertEquals(HUB2, lore(inventory));
		ticks(10);
		assertEquals("§c█ Back to the hub", lore(inventory));
		ticks(10);
		assertEquals(HUB, lore(inventory));
	}

	@Test
	public void clickRunsTheCommandOrSaysThereIsNoneAndKeepsTheItem() throws Exception {
		Player p = start();
		Files.writeString(config, Files.readString(config).replace("cmd: warp pvp", ""));
		Inventory inventory = open(p);
		// Raw slot 27 is past slot 26, so this click must not run /spawn.
		server.call(new InventoryClickEvent(p, inventory, inventory.getItem(0), 27));
		assertFalse(output().contains("/spawn"));
		server.click(p, 0);
		assertTrue(output().contains("Steve issued server command: /spawn"));
		assertNull(p.getOpenInventory());
		// server.click empties the slot unless the event is cancelled, so the kept item shows the
		// plugin cancelled the click.
		assertNotNull(inventory.getItem(0));
		open(p);
		server.click(p, 1);
		assertTrue(output().contains("There is no command set for that item!"));
	}

	@Test
	public void closeAndQuitStopTheFlashing() throws Exception {
		Player steve = start(), alex = server.player("Alex");
		Inventory closed = open(steve), left = open(alex);
		// Both now show HUB2; if their tasks kept running, 20 more ticks would reach §c and then
		// HUB.
		ticks(30);
		steve.closeInventory();
		server.quit(alex);
		ticks(20);
		assertEquals(HUB2, lore(closed));
		assertEquals(HUB2, lore(left));
	}

	@Test
	public void reloadMyConfigReadsTheEditedFile() throws Exception {
		Player p = start();
		open(p);
		Files.writeString(config, Files.readString(config).replace("Server Selector", "Games"));
		plugin.reloadMyConfig();
		assertEquals("Games", open(p).getName());
	}
}
