/*
 * JUnit tests that type lines into Console, which loads the plugin with one player, Steve, and
 * check the text answers and the files under plugins/SolmeNo. Each test deletes that folder first,
 * so enabling writes config.yml and shields.dat again and makes the players folder. An answer
 * lists messages, then each filled slot of the open inventory, then the held item, so tests match
 * slot lines such as "[30] SIGN".
 */
package solmeNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.bukkit.plugin.java.Console;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Drives the plugin through the console's lines, in a working folder under target/.
public class ShieldTest {
	Console c;

	/**
	 * Deleting the folder before building the Console makes every test begin with a first enable,
	 * which writes the defaults again.
	 */
	@Before
	public void start() throws Exception {
		FileUtils.deleteDirectory(new File("plugins/SolmeNo"));
		c = new Console();
	}

	@After
	public void stop() {
		c.stop();
	}

	/**
	 * Stopping comes first because disabling writes the public list to shields.dat and would
	 * overwrite these lines; the new Console then loads them when it enables.
	 */
	void restart(String... shields) throws Exception {	// with these public shields
		c.stop();
		write("shields.dat", shields);
		c = new Console();
	}

	/**
	 * The answers to earlier lines are dropped; with no lines the result is null.
	 */
	String run(String... lines) {	// what the last line answers
		String s = null;
		for (String line : lines) s = c.handle(line);
		return s;
	}

	static List<String> lines(String file) throws Exception {
		return Files.readAllLines(Paths.get("plugins/SolmeNo", file));
	}

	static void write(String file, String... lines) throws Exception {
		Files.write(Paths.get("plugins/SolmeNo", file), Arrays.asList(lines));
	}

	@Test
	public void enableSavesDefaultsAndLoadsPublicShields() throws Exception {
		assertTrue(new File("plugins/SolmeNo/players").isDirectory());
		assertEquals("NeedShield: '§cHold a shield in your main hand.'", lines("config.yml").get(0));
		assertEquals("WHITE STRIPE_TOP RED", lines("shields.dat").get(0));
		restart("RED", "PURPLE_ISH BORDER", "BLUE BORDER PINK");
		// PURPLE_ISH is no dye colour, so that line is left out and the shield after it takes slot
		// 1, while the sign stays at slot 30.
		assertTrue(run("hold SHIELD", "/shield").contains("\n[0] SHIELD banner RED\n[1] SHIELD banner BLUE BORDER PINK\n[30]"));
	}

	@Test
	public void disableClosesMenuAndSavesPublicShields() throws Exception {
		run("hold SHIELD", "/shield");
		// The file is emptied while the plugin runs, so the four lines after stopping must come
		// from the list in memory, the defaults.
		write("shields.dat");
		run("perm shield.add", "/shield", "click 53", "click 2", "click 53");
		c.stop();
		assertEquals(4, lines("shields.dat").size());
		assertEquals(Arrays.asList("RED"), lines("players/Steve.dat"));
		assertEquals("hand: SHIELD", run("close"));
	}

	@Test
	public void shieldOpensMenuWithButtonsByPermission() {
		assertEquals("message: §cHold a shield in your main hand.\nhand: AIR", run("/shield"));
		String s = run("hold SHIELD", "/shield");
		assertTrue(s.startsWith("inventory: §3§lCustom Shield\n[0] SHIELD banner WHITE STRIPE_TOP RED\n"));
		assertTrue(s.endsWith("[3] SHIELD banner GREEN CREEPER BLACK\n[30] SIGN \"§eLeft click: equip, right click: edit\"\nhand: SHIELD"));
		s = run("perm shield.add", "/shield");
		// shield.add alone gives the private create button in slot 53 but not the public one in
		// slot 32.
		assertTrue(s.contains("\n[53] WORKBENCH \"§aCreate a private shield\"") && !s.contains("[32]"));
		assertTrue(run("perm shield.addtoPublic", "/shield").contains("\n[32] WORKBENCH \"§aCreate a public shield\""));
	}

	@Test
	public void clickEquips() {
		assertTrue(run("hold SHIELD", "/shield", "click 2").endsWith("hand: SHIELD banner BLACK SKULL WHITE BORDER RED"));
	}

	@Test
	public void arrowsPageThroughPublicShields() throws Exception {
		// Thirty shields are more than one page of 27, slots 0 to 26, so index 27, the BLUE one,
		// opens page two in slot 0, followed by indexes 28 and 29.
		String[] many = new String[30];
		Arrays.fill(many, "RED");
		many[27] = "BLUE";
		restart(many);
		String s = run("hold SHIELD", "/shield");
		assertTrue(s.contains("\n[35] ARROW \"§eNext page\"") && !s.contains("[27]"));
		s = run("click 35");
		assertTrue(s.contains("\n[0] SHIELD banner BLUE\n[1] SHIELD banner RED\n[2] SHIELD banner RED\n[27] ARROW \"§ePrevious page\"\n[30]"));
		assertFalse(s.contains("[35]"));
		assertTrue(run("click 27").contains("\n[26] SHIELD banner RED\n[30]"));
	}

	@Test
	public void makerCreatesPublicShield() {
		// base RED, dye WHITE, pattern STRIPE_TOP, save
		String s = run("op", "hold SHIELD", "/shield", "click 32", "click 2", "click 17", "click 38", "click 53");
		// The four defaults fill slots 0 to 3, so the new shield follows in slot 4.
		assertTrue(s.contains("\n[4] SHIELD banner RED STRIPE_TOP WHITE\n"));
	}

	@Test
	public void makerStepsBackAndCancels() {
		String s = run("op", "hold SHIELD", "/shield", "click 53", "click 2", "click 17", "click 38", "click 45");
		assertTrue(s.contains("\n[0] SHIELD banner RED\n[1] SHIELD banner RED BORDER WHITE\n"));
		// Two more steps back reach the first step, the base colour.
		assertTrue(run("click 45", "click 45").contains("\n[18] SIGN \"§eChoose the base colour\"\n"));
		s = run("click 5", "click 47", "click 0");	// back in the menu, nothing saved
		// Slot 0 equips the first default, and slot 46, where own shields start, stays empty, so
		// the cancelled shield was not kept.
		assertTrue(s.endsWith("hand: SHIELD banner WHITE STRIPE_TOP RED") && !s.contains("[46]"));
	}

	@Test
	public void rightClickEditsAndDeletesOwnShield() {
		// dye BLACK, pattern BRICKS
		String s = run("perm shield.add", "hold SHIELD RED", "/shield add", "/shield", "click 46 right", "click 1", "click 2", "click 53");
		assertTrue(s.contains("\n[46] SHIELD banner RED BRICKS BLACK\n"));
		assertTrue(run("click 46 right").contains("\n[49] BARRIER \"§4Delete\"\n"));
		assertFalse(run("click 49").contains("[46]"));
	}

	@Test
	public void editingPublicShieldNeedsEditPublic() {
		String s = run("hold SHIELD", "/shield", "click 0 right");
		// Without shield.editPublic, the right click equips the public shield and the menu stays
		// open.
		assertTrue(s.contains("\n[30] SIGN") && s.endsWith("hand: SHIELD banner WHITE STRIPE_TOP RED"));
		// his own shield, below the menu, is no public one
		assertTrue(run("perm shield.editPublic", "click 81 right", "click 49").contains("\n[0] SHIELD banner WHITE STRIPE_TOP RED\n"));
		assertTrue(run("click 0 right", "click 49").contains("\n[0] SHIELD banner BLUE CROSS YELLOW\n"));
	}

	@Test
	public void closeSavesOwnShields() throws Exception {
		run("perm shield.add", "hold SHIELD", "/shield", "click 53", "click 2", "click 53");
		// The new own shield is not on disk yet; the close writes it.
		assertFalse(new File("plugins/SolmeNo/players/Steve.dat").exists());
		run("close");
		assertEquals(Arrays.asList("RED"), lines("players/Steve.dat"));
	}

	@Test
	public void addJoinsOwnList() throws Exception {
		assertTrue(run("perm shield.add", "hold SHIELD RED BORDER PINK", "/shield add").startsWith("message: §aShield added."));
		assertEquals(Arrays.asList("RED BORDER PINK"), lines("players/Steve.dat"));
	}

	@Test
	public void addRefusals() throws Exception {
		assertTrue(run("hold SHIELD RED", "/shield add").startsWith("message: §cYou do not have permission."));
		assertTrue(run("/shield addtopublic").startsWith("message: §cYou do not have permission."));
		run("perm shield.add");
		assertTrue(run("hold AIR", "/shield add").startsWith("message: §cHold a shield"));
		// A plain shield has no banner and is refused, while SHIELD RED, a base without layers, is
		// accepted below.
		assertTrue(run("hold SHIELD", "/shield add").startsWith("message: §cThis shield has no patterns."));
		// Seven adds fill the own list, so the eighth is refused and the file keeps seven lines.
		for (int i = 0; i < 7; i++) run("hold SHIELD RED", "/shield add");
		assertTrue(run("/shield add").startsWith("message: §cYour shield list is full."));
		assertEquals(7, lines("players/Steve.dat").size());
	}

	@Test
	public void addtopublicJoinsPublicList() {
		assertTrue(run("perm shield.addtoPublic", "hold SHIELD RED", "/shield addtopublic").startsWith("message: §aShield added."));
		// The added shield follows the four defaults, in slot 4.
		assertTrue(run("/shield", "click 0", "/shield").contains("\n[4] SHIELD banner RED\n"));
	}

	@Test
	public void operatorCommands() throws Exception {
		assertEquals("console: §aPublic shield list saved\nhand: AIR", run("shield save"));
		assertTrue(run("shield add").startsWith("console: /shield [add"));	// needs a player
		for (String sub : new String[] {"reload", "save", "reloadConfig"})
			assertTrue(run("perm shield.add", "/shield " + sub).startsWith("message: §cYou do not have permission."));
		write("shields.dat", "RED");
		run("op", "/shield reload", "hold SHIELD");
		assertTrue(run("/shield").contains("\n[0] SHIELD banner RED\n[30]"));
		write("shields.dat");
		run("/shield save");
		assertEquals(Arrays.asList("RED"), lines("shields.dat"));
		write("config.yml", "NeedShield: changed");
		// Holding air makes /shield answer with the NeedShield text, now read from the changed
		// file.
		assertTrue(run("close", "hold AIR", "/shield reloadConfig", "/shield").startsWith("message: changed"));
	}

	@Test
	public void unknownSubcommandShowsUsage() {
		assertTrue(run("/shield foo").startsWith("message: /shield [add|addtopublic|reload|save|reloadConfig]\n"));
	}
}
