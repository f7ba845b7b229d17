/*
 * Stand-in for Bukkit's Entity: an id and a place; velocity and removal are printed. As a server
 * does, it refuses removal off the server thread.
 */
package org.bukkit.entity;

import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private static final AtomicInteger ids = new AtomicInteger();
	private final int id = ids.incrementAndGet();
	private Location location;
	private volatile boolean dead;

	public int getEntityId() {
		return id;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		if (!getServer().isPrimaryThread()) throw new IllegalStateException("Asynchronous entity remove!");
		if (dead) return;
		dead = true;
		getWorld().entities.remove(id);
		getServer().print(this + " removed");
	}

	/**
	 * Only prints the velocity in this stub; on a Bukkit server the entity moves with it.
	 */
	public void setVelocity(Vector velocity) {
		getServer().print(this + " velocity " + velocity);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName().toUpperCase() + " #" + id;
	}
}
