package de.taldetra.funitems.items;

import de.taldetra.funitems.FunItemsPlugin;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Repeatedly uses a toggled FunItem for a player every {@link #interval} ticks.
 *
 */
public class FunItemTask extends BukkitRunnable {

	/**
	 * Measured in server ticks. At 20 ticks per second this is 5 runs per second.
	 */
	public static final int interval = 4;
	private Player player;
	private FunItem funItem;

	public FunItemTask(Player player, FunItem funItem) {
		super();
		this.player = player;
		this.funItem = funItem;
	}

	public void run() {
		if (player.isOnline()) {
			// The run goes through onRightClick, so the use permission and cooldown are checked on
			// every run.
			funItem.onRightClick(player);
		} else {
			stop();
		}
	}

	/**
	 * Starts the task
	 */
	public FunItemTask start() {
		// Items that spawn entities run on the server thread; all other items run asynchronously.
		if (hasEntitySpawnFunction()) {
			runTaskTimer(FunItemsPlugin.getPlugin(), 0, interval);
		} else {
			runTaskTimerAsynchronously(FunItemsPlugin.getPlugin(), 0, interval);
		}
		return this;
	}

	/**
	 * Stops the task
	 */
	public void stop() {
		// This removes the player's entry regardless of which task is currently mapped, then
		// cancels this one.
		FunItem.getTasks().remove(player);
		cancel();
	}

	/** Returns whatever the item has an entity spawn function. */
	public boolean hasEntitySpawnFunction() {
		for (Function f : funItem.getFunctions()) {
			if (f instanceof EntitySpawnFunction) {
				return true;
			}
		}
		return false;
	}

	public FunItem getFunItem() {
		return funItem;
	}
}
