/*
 * Stand-in for Bukkit's Server: the stand-in host's players, world, commands, events, services and
 * scheduler. All it shows a person goes through print.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {
	/** A tick is 50 ms, as on a server that keeps up. */
	private static final long TICK = 50;

	/** The server thread: the one that made the server. */
	private final Thread primaryThread = Thread.currentThread();
	public final World world = new World("world");
	/** Online players by lower-case name. */
	public final Map<String, Player> players = new ConcurrentHashMap<>();
	public final Map<String, PluginCommand> commands = new HashMap<>();
	/** Every printed line, colour codes removed. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<>());
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	/** Sync tasks with their next run and period, in ms. */
	private final Map<Runnable, long[]> syncTasks = new ConcurrentHashMap<>();
	private final Map<Runnable, ScheduledFuture<?>> asyncTasks = new ConcurrentHashMap<>();
	private final ScheduledExecutorService async = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "async tasks");
		t.setDaemon(true);
		return t;
	});
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print("[CONSOLE] " + message);
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}
	};

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/** Runs "label args..." for the sender, as if typed after a slash. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void print(String line) {
		line = line.replaceAll("\u00a7.", "");
		log.add(line);
		System.out.println(line);
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == primaryThread;
	}

	/**
	 * Runs the task after delay ticks and then every period ticks (a negative period: once): sync ones
	 * in runTasks, async ones on their own thread.
	 */
	public void schedule(Runnable task, long delay, long period, boolean sync) {
		if (sync) {
			syncTasks.put(task, new long[] { System.currentTimeMillis() + delay * TICK, period < 0 ? -1 : Math.max(1, period) * TICK });
		} else {
			asyncTasks.put(task, async.scheduleAtFixedRate(task, delay * TICK, Math.max(1, period) * TICK, TimeUnit.MILLISECONDS));
		}
	}

	public void cancel(Runnable task) {
		syncTasks.remove(task);
		ScheduledFuture<?> future = asyncTasks.remove(task);
		if (future != null) future.cancel(false);
	}

	/** Runs the sync tasks that are due, on the calling thread. */
	public void runTasks() {
		long now = System.currentTimeMillis();
		syncTasks.forEach((task, times) -> {
			if (times[0] <= now) {
				if (times[1] < 0) syncTasks.remove(task);
				else times[0] += times[1];
				task.run();
			}
		});
	}
}
