/* The stand-in host's economy plug-in: player accounts and banks kept in memory, behind Vault's Economy. */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
	/** Balances by player name; worlds share them. */
	public final Map<String, Double> accounts = new ConcurrentHashMap<>();
	private final Map<String, Double> banks = new ConcurrentHashMap<>();

	@Override
	public String currencyNameSingular() {
		return "Dollar";
	}

	@Override
	public String currencyNamePlural() {
		return "Dollars";
	}

	@Override
	public boolean hasAccount(OfflinePlayer player, String world) {
		return accounts.containsKey(player.getName());
	}

	@Override
	public boolean createPlayerAccount(OfflinePlayer player, String world) {
		accounts.putIfAbsent(player.getName(), 0.0);
		return true;
	}

	@Override
	public double getBalance(OfflinePlayer player, String world) {
		return accounts.getOrDefault(player.getName(), 0.0);
	}

	@Override
	public boolean has(OfflinePlayer player, String world, double amount) {
		return getBalance(player, world) >= amount;
	}

	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, String world, double amount) {
		return change(accounts, player.getName(), -amount);
	}

	@Override
	public EconomyResponse depositPlayer(OfflinePlayer player, String world, double amount) {
		return change(accounts, player.getName(), amount);
	}

	@Override
	public boolean hasBankSupport() {
		return true;
	}

	@Override
	public List<String> getBanks() {
		return new ArrayList<>(banks.keySet());
	}

	@Override
	public EconomyResponse createBank(String name, OfflinePlayer owner) {
		if (banks.putIfAbsent(name, 0.0) != null) return new EconomyResponse(0, 0, ResponseType.FAILURE, "The bank " + name + " exists already.");
		return new EconomyResponse(0, 0, ResponseType.SUCCESS, null);
	}

	@Override
	public EconomyResponse bankBalance(String name) {
		return change(banks, name, 0);
	}

	@Override
	public EconomyResponse bankWithdraw(String name, double amount) {
		return change(banks, name, -amount);
	}

	@Override
	public EconomyResponse bankDeposit(String name, double amount) {
		return change(banks, name, amount);
	}

	/** Adds the amount to an existing account, unless that leaves it below zero. */
	private static EconomyResponse change(Map<String, Double> accounts, String name, double amount) {
		Double balance = accounts.get(name);
		if (balance == null) return new EconomyResponse(amount, 0, ResponseType.FAILURE, "There is no account " + name + ".");
		if (balance + amount < 0) return new EconomyResponse(amount, balance, ResponseType.FAILURE, "Insufficient funds.");
		accounts.put(name, balance + amount);
		return new EconomyResponse(amount, balance + amount, ResponseType.SUCCESS, null);
	}
}
