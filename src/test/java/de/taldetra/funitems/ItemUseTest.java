/*
 * Drives alice's clicks, drops and held slot through HostTest's console lines, then checks the
 * printed effects, spawns, messages and event cancellations. Each test starts on a fresh host with
 * alice joined. Permissions are granted and items given by console lines before each use. The last
 * test calls the static helpers for direction and velocity directly, without the host.
 */
package de.taldetra.funitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.taldetra.funitems.items.EffectSpawnFunction.Direction;
import de.taldetra.funitems.items.EntitySpawnFunction;

import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class ItemUseTest extends HostTest {
	@Test
	void rightClickPlaysEffectsAndSpawnsEntities() throws Exception {
		// The click only has an effect once alice has both the use permission and the item in her
		// inventory.
		run("perm alice funitems.use.bat", "/funshop give alice bat");
		String out = run("alice right");
		assertTrue(out.contains("effect LARGE_SMOKE at world"));
		assertTrue(out.contains("spawn BAT"));
		// endsWith is used because the cancellation of the interact event is expected as the last
		// line the click prints, after the effect and spawn lines.
		assertTrue(out.endsWith("PlayerInteractEvent cancelled"));
	}

	@Test
	void cooldownHoldsUnlessNocooldown() throws Exception {
		run("/funshop give alice love");
		// The console can give the item because its sender grants every node, but alice's click is
		// refused until she holds funitems.use.love.
		assertTrue(run("alice right").contains("[alice] No permission!"));
		run("perm alice funitems.use.love");
		assertTrue(run("alice right").contains("effect HEART"));
		// A second click straight after the first falls within the cooldown, so no heart is
		// printed; funitems.nocooldown then lifts that limit.
		assertFalse(run("alice right").contains("effect HEART"));
		run("perm alice funitems.nocooldown");
		assertTrue(run("alice right").contains("effect HEART"));
	}

	@Test
	void leftClickTogglesRepeatedUse() throws Exception {
		run("perm alice funitems.use.love", "perm alice funitems.nocooldown", "/funshop give alice love");
		assertTrue(run("alice left").contains("[alice] No permission!"));
		run("perm alice funitems.toggle.love", "alice left");
		// After toggling on, 500 ms of waiting must print at least six heart effects, since a
		// split into more than six parts means six or more matches.
		assertTrue(run("wait 500").split("effect HEART").length > 6);

		// The second left click toggles off; the 100 ms wait is kept out of the checked window, so
		// output from a run already under way does not count against the 400 ms that must stay
		// free of hearts.
		run("alice left", "wait 100");
		assertFalse(run("wait 400").contains("effect HEART"));

		// The ender item is given after love, and hold 1 selects it before the left click.
		run("perm alice funitems.toggle.ender", "/funshop give alice ender", "alice hold 1");
		assertTrue(run("alice left").contains("This function is not available for this item!"));
	}

	@Test
	void spawnedEntitiesAreGuardedAndRemovedAfterTheirLifetime() throws Exception {
		// The listener count is taken before any spawn, so the last assertion shows that no
		// listener is left behind once the spawned entity is gone.
		int listeners = host.server.getPluginManager().listeners.size();
		run("perm alice funitems.use.bat", "perm alice funitems.nocooldown", "/funshop give alice bat", "alice right");
		int bat = host.server.world.entities.keySet().iterator().next();
		assertTrue(run("hit " + bat).contains("EntityDamageEvent cancelled"));
		assertTrue(run("target " + bat).contains("EntityTargetEvent cancelled"));
		// The guarded bat is expected to die with no drops and no experience.
		assertTrue(run("kill " + bat).contains("died, drops [], exp 0"));

		run("alice right");
		Entity second = host.server.world.entities.values().iterator().next();
		// The entity must still be there after 2500 ms and dead after 3500 ms, which places its
		// lifetime between the two.
		run("wait 2500");
		assertNotNull(host.server.world.entities.get(second.getEntityId()));
		run("wait 1000");
		assertTrue(second.isDead());
		assertEquals(listeners, host.server.getPluginManager().listeners.size());
	}

	@Test
	void droppingAFunItemNeedsFunitemsDrop() throws Exception {
		run("/funshop give alice love");
		assertTrue(run("alice drop").contains("[alice] You are not allowed to drop FunItems!"));
		assertNotNull(alice.getInventory().getItem(0));
		run("perm alice funitems.drop", "alice drop");
		assertNull(alice.getInventory().getItem(0));
	}

	@Test
	void yawAndPitchGiveDirectionAndVelocity() {
		// Yaw 0 and 359 both give 7, 180 gives 1, and -270, the same heading as 90, gives 3.
		assertEquals(7, Direction.getMinecraftDirection(0));
		assertEquals(3, Direction.getMinecraftDirection(-270));
		assertEquals(1, Direction.getMinecraftDirection(180));
		assertEquals(7, Direction.getMinecraftDirection(359));
		// Yaw 90 with pitch 0 and a factor of 2 gives a velocity along negative x of length 2;
		// pitch -90 gives a unit velocity straight up.
		Vector v = EntitySpawnFunction.getVelocity(90, 0, 2);
		assertEquals(-2, v.getX(), 1e-9);
		assertEquals(0, v.getZ(), 1e-9);
		assertEquals(1, EntitySpawnFunction.getVelocity(0, -90, 1).getY(), 1e-9);
	}
}
