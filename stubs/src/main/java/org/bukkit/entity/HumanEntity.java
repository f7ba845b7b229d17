/* Stand-in for Bukkit's HumanEntity: who clicks in an inventory. */
package org.bukkit.entity;

public abstract class HumanEntity extends Entity {
}
