/* Stand-in for Vault's Economy service: the members the plug-in calls. */
package net.milkbowl.vault.economy;

import java.util.List;

import org.bukkit.OfflinePlayer;

public interface Economy {
	String currencyNameSingular();

	String currencyNamePlural();

	boolean hasAccount(OfflinePlayer player, String world);

	boolean createPlayerAccount(OfflinePlayer player, String world);

	double getBalance(OfflinePlayer player, String world);

	boolean has(OfflinePlayer player, String world, double amount);

	EconomyResponse withdrawPlayer(OfflinePlayer player, String world, double amount);

	EconomyResponse depositPlayer(OfflinePlayer player, String world, double amount);

	boolean hasBankSupport();

	List<String> getBanks();

	EconomyResponse createBank(String name, OfflinePlayer owner);

	EconomyResponse bankBalance(String name);

	EconomyResponse bankWithdraw(String name, double amount);

	EconomyResponse bankDeposit(String name, double amount);
}
