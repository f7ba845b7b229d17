/* Stand-in for Bukkit's (1.8) EntityType: the names that the example items spawn. */
package org.bukkit.entity;

public enum EntityType {
	BAT(Bat.class);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}
}
