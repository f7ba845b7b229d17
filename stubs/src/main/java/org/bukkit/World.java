/* Stand-in for Bukkit's World: effects and spawns are printed as a player would see them. */
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Entity;

public class World {
	private final String name;
	/** Living spawned entities by id. */
	public final Map<Integer, Entity> entities = new ConcurrentHashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void playEffect(Location location, Effect effect, int data) {
		Bukkit.getServer().print("effect " + effect + " at " + location + " data " + data);
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		T entity;
		try {
			entity = type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn " + type, e);
		}
		entity.teleport(location);
		entities.put(entity.getEntityId(), entity);
		Bukkit.getServer().print("spawn " + entity + " at " + location);
		return entity;
	}
}
