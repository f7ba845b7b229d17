package de.taldetra.funitems.items;

import de.taldetra.funitems.FunItemsPlugin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Spawns entities such as cows.
 *
 */
public class EntitySpawnFunction extends SpawnFunction {

	/**
	 * Represents a specific spawned entity.
	 *
	 */
	public class EntityWatcher implements Listener {

		private Entity entity;
		/**
		 * A negative lifetime makes startTimer return early, so the entity is never removed by
		 * this watcher.
		 */
		private long lifeTime = -1;
		private boolean godmode = false;
		private boolean passive = true;
		private boolean drops = false;
		private UUID owner;

		/**
		 * Creates an entity watcher.<br>
		 * You need to call {@link #startTimer()} to start the lifetime.
		 *
		 * @param e The entity to watch.
		 */
		public EntityWatcher(Entity e) {
			entity = e;
			// The listener is registered on construction and unregistered when the entity is removed
			// or dies. The handlers read the fields when each event fires, so setters called
			// afterwards still take effect.
			entity.getServer().getPluginManager().registerEvents(this, FunItemsPlugin.getPlugin());
		}

		/**
		 * Starts the timer which removes the entity after the lifetime.
		 */
		public void startTimer() {
			// A zero lifetime removes the entity on the next tick.
			if (entity.isDead() || lifeTime < 0) return;
			// entity.remove() runs on the server thread, after lifeTime milliseconds in ticks of 50 ms.
			new BukkitRunnable() {
				@Override
				public void run() {
					entity.remove();
					HandlerList.unregisterAll(EntityWatcher.this);
				}
			}.runTaskLater(FunItemsPlugin.getPlugin(), lifeTime / 50);
		}

		@EventHandler
		public void onEntityDamageEvent(EntityDamageEvent event) {
			if (event.getEntity().equals(entity)) {
				// This is set on every damage event for this entity. With godmode false it
				// explicitly un-cancels, overriding an earlier listener's cancellation.
				event.setCancelled(godmode);
			}
		}

		/**
		 * Sets whatever the entity should be passive.
		 */
		@EventHandler
		public void onEntityTargetEvent(EntityTargetEvent event) {
			if (event.getEntity().equals(entity)) {
				// As with damage, passive false un-cancels targeting that another listener may
				// have cancelled.
				event.setCancelled(passive);
			}
		}

		/**
		 * Removes the dropped items.
		 */
		@EventHandler
		public void onEntityDeathEvent(EntityDeathEvent event) {
			// When drops is true the event is left untouched, so normal drops and experience
			// apply.
			if (event.getEntity().equals(entity) && !drops) {
				event.setDroppedExp(0);
				event.getDrops().clear();
			}
			if (event.getEntity().equals(entity)) HandlerList.unregisterAll(this);
		}

		public Entity getEntity() {
			return entity;
		}

		public void setEntity(Entity entity) {
			this.entity = entity;
		}

		public long getLifeTime() {
			return lifeTime;
		}

		public void setLifeTime(long lifeTime) {
			this.lifeTime = lifeTime;
		}

		public boolean isGodmode() {
			return godmode;
		}

		public void setGodmode(boolean godmode) {
			this.godmode = godmode;
		}

		public boolean isPassive() {
			return passive;
		}

		public void setPassive(boolean passive) {
			this.passive = passive;
		}

		public boolean isDrops() {
			return drops;
		}

		public void setDrops(boolean drops) {
			this.drops = drops;
		}

		public UUID getOwner() {
			return owner;
		}

		public void setOwner(UUID owner) {
			this.owner = owner;
		}
	}

	private Class<? extends Entity> entityType;
	private float ejectSpeed = 0;
	/**
	 * Defaults to 5 seconds. The parser overwrites it with 0 when "lifetime" is missing.
	 */
	private long lifeTime = 5000;
	private boolean godmode = false;
	private boolean passive = true;
	private boolean drops = false;

	@Override
	public void execute(Player p) {
		Location loc = getRandomLocation(p.getLocation());
		// The yaw and pitch used below are the player's, because getRandomLocation only shifts the
		// coordinates of a clone.
		Entity en = loc.getWorld().spawn(loc, entityType);
		en.setVelocity(getVelocity(loc.getYaw(), loc.getPitch(), ejectSpeed));
		// All options are copied before startTimer, because startTimer reads lifeTime and the dead
		// state immediately.
		EntityWatcher watcher = new EntityWatcher(en);
		watcher.setLifeTime(lifeTime);
		watcher.setOwner(p.getUniqueId());
		watcher.setGodmode(godmode);
		watcher.setPassive(passive);
		watcher.setDrops(drops);
		watcher.startTimer();
	}

	/**
	 * Returns the entity type that should spawn.
	 */
	public Class<? extends Entity> getEntityType() {
		return entityType;
	}

	public void setEntityType(Class<? extends Entity> entityType) {
		this.entityType = entityType;
	}

	/** Returns the eject speed of the entity (0 for no ejection). */
	public float getEjectSpeed() {
		return ejectSpeed;
	}

	public void setEjectSpeed(float ejectSpeed) {
		this.ejectSpeed = ejectSpeed;
	}

	/** Returns the life time of the entities in milliseconds (&lt;0 for infinity). */
	public long getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(long lifeTime) {
		this.lifeTime = lifeTime;
	}

	/** Returns whatever the entities should have godmode. */
	public boolean isGodmode() {
		return godmode;
	}

	public void setGodmode(boolean godmode) {
		this.godmode = godmode;
	}

	/** Returns whatever the entities should be passive. */
	public boolean isPassive() {
		return passive;
	}

	public void setPassive(boolean passive) {
		this.passive = passive;
	}

	/** Returns whatever entities should drop items. */
	public boolean isDrops() {
		return drops;
	}

	public void setDrops(boolean drops) {
		this.drops = drops;
	}

	/**
	 * Returns the velocity of some yaw & pitch rotation.<br>
	 * This can be used to eject an entity into the looking direction.
	 *
	 * @param yaw The yaw.
	 * @param pitch The pitch.
	 * @param speed The speed to use.
	 * @return The resulting velocity vector.
	 */
	public static Vector getVelocity(float yaw, float pitch, float speed) {
		// Positive pitch looks down, hence y = -sin(pitch). The vector's length equals speed. For
		// example, yaw 90, pitch 0, speed 2 gives (-2, 0, ~0), and yaw 0 gives (0, 0, 2).
		double rotX = Math.toRadians(pitch);
		double rotY = Math.toRadians(yaw);

		double rXsin = Math.sin(rotX);
		double rXcos = Math.cos(rotX);
		double rYsin = Math.sin(rotY);
		double rYcos = Math.cos(rotY);

		double x = -rXcos * rYsin * speed;
		double y = -rXsin * speed;
		double z = rXcos * rYcos * speed;

		return new Vector(x, y, z);
	}

}
