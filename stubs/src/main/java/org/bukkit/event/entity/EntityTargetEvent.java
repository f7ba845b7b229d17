/* Stand-in for Bukkit's EntityTargetEvent. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityTargetEvent extends EntityEvent {
	/**
	 * Carries no target or reason, unlike Bukkit's event.
	 */
	public EntityTargetEvent(Entity entity) {
		super(entity);
	}
}
