/*
 * Covers enabling and reloading the plug-in on a temporary plugins folder. The tests check the
 * written config and example item files, the number of items loaded and the info output. They also
 * cover the reload and all commands with their permissions, and item files whose names are unknown
 * or that lack an id, which are either replaced by defaults or skipped with a message.
 */
package de.taldetra.funitems;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.taldetra.funitems.items.EffectSpawnFunction;
import de.taldetra.funitems.items.FunItem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class PluginTest extends HostTest {
	@Test
	void enableWritesTheExamplesOnceAndLoadsSevenItems() throws Exception {
		File items = new File(plugins, "FunItems/items");
		assertTrue(new File(plugins, "FunItems/config.yml").exists());
		// Eight files are written into the items folder, while the log line below reports seven
		// items loaded.
		assertEquals(8, items.list().length);
		assertTrue(host.server.log.contains("[FunItems] INFO: 7 FunItems loaded."));
		// Both commands give the console the same refusal.
		assertTrue(run("/funitems", "/funshop").contains("[CONSOLE] Only for players."));

		// A second host enabled on the same folder does not write the deleted example again, so
		// one item fewer loads.
		new File(items, "lovefunitem.yml").delete();
		new StandInServer().enable(getClass().getClassLoader(), plugins);
		assertEquals(6, FunItem.getFunItems().size());
	}

	@Test
	void infoNamesVersionAuthorsAndSubcommands() throws Exception {
		assertEquals("[CONSOLE] FunItems v1.0 by Taldetra\n/funitems all\n/funitems reload", run("/funitems"));
	}

	@Test
	void reloadCountsOnlyTheItemsAdded() throws Exception {
		Path items = plugins.toPath().resolve("FunItems/items");
		Files.copy(items.resolve("lovefunitem.yml"), items.resolve("love2.yml"));
		// The copy of love repeats an id that is already in use, and noid.yml has no id; both are
		// reported and skipped, so the reload still reports seven.
		Files.writeString(items.resolve("noid.yml"), "name: x\ndescription: y\n");
		assertTrue(run("alice /funitems reload").contains("[alice] No permission!"));

		String out = run("perm alice funitems.reload", "alice /funitems reload");
		assertTrue(out.contains("refers to an id that is already in use."));
		assertTrue(out.contains("\"noid.yml\" does not contain an id."));
		assertTrue(out.contains("[alice] 7 FunItems geladen."));
	}

	@Test
	void allGivesEveryUsableItemNotCarried() throws Exception {
		// Alice may use love and star and already carries love, so the all command is expected to
		// add only star, leaving two stacks.
		run("perm alice funitems.use.love", "perm alice funitems.use.star", "/funshop give alice love");
		assertTrue(run("alice /funitems all").contains("No permission!"));

		run("perm alice funitems.all", "alice /funitems all");
		assertEquals(2, Arrays.stream(alice.getInventory().getContents()).filter(Objects::nonNull).count());
		assertTrue(alice.getInventory().contains(FunItem.getItemByID("star").getItem(), 1));
	}

	@Test
	void unknownOrMissingKeysInItemFilesFallBackOrAreSkipped() throws Exception {
		Files.writeString(plugins.toPath().resolve("FunItems/items/odd.yml"), "id: odd\nmaterial: NOPE\n"
				+ "effects:\n  a:\n    effects: [HEART, NOPE]\nentities:\n  b:\n    entity: NOPE\n");
		// loadFunItems returns the number loaded: the seven examples plus odd.
		assertEquals(8, FunItemsPlugin.getPlugin().loadFunItems());

		FunItem odd = FunItem.getItemByID("odd");
		// The unknown material falls back to BLAZE_ROD, the unknown effect name is dropped from
		// the list, and the entity entry with an unknown type adds no function, which leaves one
		// function.
		assertEquals(Material.BLAZE_ROD, odd.getItem().getType());
		assertEquals(1, odd.getFunctions().length);
		assertArrayEquals(new Effect[] { Effect.HEART }, ((EffectSpawnFunction) odd.getFunctions()[0]).getEffects());
		assertTrue(host.server.log.contains("[FunItems] WARNING: Unknown entity: NOPE"));
	}
}
