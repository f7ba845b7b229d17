package de.taldetra.funitems.items;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class SpawnFunction extends Function {

	/**
	 * getSpawnAt returns this live vector. The parser sets its x, y and z in place, replacing
	 * these defaults.
	 */
	private Vector spawnAt = new Vector(0, 1.62, 0);
	private float randomRadius = 0;

	/** Creates a randomized player location by the spawn data. */
	public Location getRandomLocation(Location playerLocation) {
		Random r = new Random();
		Location loc = playerLocation.clone();

		float rad = randomRadius;
		// Each axis is offset uniformly within [-rad/2, rad/2), so the value is a full width. For
		// example, 2 gives up to ±1 block.
		loc.setY(loc.getY() + (r.nextFloat() * rad - rad / 2) + spawnAt.getY());
		loc.setX(loc.getX() + (r.nextFloat() * rad - rad / 2) + spawnAt.getX());
		loc.setZ(loc.getZ() + (r.nextFloat() * rad - rad / 2) + spawnAt.getZ());

		return loc;
	}

	/** Returns the location to spawn at in relation to the player. */
	public Vector getSpawnAt() {
		return spawnAt;
	}

	public void setSpawnAt(Vector spawnAt) {
		this.spawnAt = spawnAt;
	}

	/** Returns the randomization radius (random offset of the spawn point). */
	public float getRandomRadius() {
		return randomRadius;
	}

	public void setRandomRadius(float randomRadius) {
		this.randomRadius = randomRadius;
	}
}
