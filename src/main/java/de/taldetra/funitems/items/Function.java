package de.taldetra.funitems.items;

import org.bukkit.entity.Player;

/**
 * Base class for all functions. {@link #execute(Player)} will be called when
 * the executor should execute the function.
 *
 */
public class Function {

	/** Executes the function for that player. */
	public void execute(Player p) {
	}

}
