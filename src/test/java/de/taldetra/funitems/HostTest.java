package de.taldetra.funitems;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the stand-in server with the plug-in, as it loads it, and joins alice. */
abstract class HostTest {
	@TempDir
	File plugins;
	StandInServer host;
	Player alice;

	@BeforeEach
	void start() throws Exception {
		host = new StandInServer();
		host.enable(getClass().getClassLoader(), plugins);
		run("join alice");
		alice = Bukkit.getPlayer("alice");
	}

	/** Carries out console lines and returns what they printed. */
	String run(String... lines) throws Exception {
		int from = host.server.log.size();
		for (String line : lines) host.line(line);
		return String.join("\n", host.server.log.subList(from, host.server.log.size()));
	}

	double balance() {
		return host.economy.accounts.get("alice");
	}

	static int slotOf(Inventory inventory, Material type) {
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null && inventory.getItem(slot).getType() == type) return slot;
		}
		return -1;
	}
}
