package de.taldetra.funitems.items;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Spawns a particle effects such as {@link Effect#CLOUD}.
 *
 */
public class EffectSpawnFunction extends SpawnFunction {

	/**
	 * Direction enum of the minecraft directions.
	 *
	 */
	public enum Direction {
		/**
		 * The order of the constants matters: getMinecraftDirection(float) indexes values(), so
		 * reordering them changes the yaw mapping.
		 */
		South(1),
		SouthWest(2),
		West(5),
		NorthWest(8),
		North(7),
		NorthEast(6),
		East(3),
		SouthEast(0);

		private int mcd;

		public int getMinecraftDirection() {
			return mcd;
		}

		/**
		 * Translates an yaw into the minecraft direction id.
		 *
		 * @param yaw The yaw rotation.
		 * @return The minecraft direction id.
		 */
		public static int getMinecraftDirection(float yaw) {
			// Java's % keeps the sign of the dividend, so 360 is added before the second modulo.
			// For example, -90 becomes 270.
			yaw = (360 + (yaw % 360)) % 360; // normalize between 0 and 360
			// Adding .5 before the int cast rounds to the nearest 45° sector. For example, yaw 90
			// gives 2 + 4 = 6, which is East, id 3. Yaw 359 gives 12, which the next line wraps to
			// 4.
			int index = (int) ((yaw / 45) + .5) + 4;
			index = (8 + (index % 8)) % 8; // normalize between 0 and 7
			return values()[index].getMinecraftDirection();
		}

		private Direction(int d) {
			mcd = d;
		}
	}

	private Effect[] effects = new Effect[0];
	private boolean moveParticles = false;

	@Override
	public void execute(Player p) {
		// The direction is computed once per call, while each effect gets its own random location.
		int direction = Direction.getMinecraftDirection(p.getLocation().getYaw());
		for (Effect effect : effects) {
			Location loc = getRandomLocation(p.getLocation());
			loc.getWorld().playEffect(loc, effect, moveParticles ? direction : 4);
		}
	}

	/** Returns the set of effects to play. */
	public Effect[] getEffects() {
		return effects;
	}

	public void setEffects(Effect[] effects) {
		this.effects = effects;
	}

	/** Returns whatever the particles should move into the players looking direction. */
	public boolean isMoveParticles() {
		return moveParticles;
	}

	public void setMoveParticles(boolean moveParticles) {
		this.moveParticles = moveParticles;
	}

}
