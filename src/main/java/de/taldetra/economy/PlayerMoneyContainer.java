/*
 * Wraps one Bukkit player as a money container backed by the Vault economy. Every query and
 * transaction is scoped to the name of the world the player is in at call time. Reading never
 * creates an account, while giving money creates one first. setMoney gives the difference, e.g.
 * target 50 with balance 30 deposits 20.
 */
package de.taldetra.economy;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;

/**
 * Stores information about a player and his money.
 * Uses the client's economy system to calculate.
 *
 */
public class PlayerMoneyContainer extends MoneyContainer
{
	private Player player;

	public PlayerMoneyContainer(Player player) 
	{
		this.player = player;
	}

	@Override
	public void setMoney(double amount) throws EconomyException
	{
		this.giveMoney(amount - this.getMoney());
	}

	@Override
	public double getMoney() throws EconomyException 
	{
		Economy econ = getEconomy();
		String world = player.getWorld().getName();
		// No account counts as a zero balance, so a later setMoney deposits the whole target.
		if(!econ.hasAccount(player, world)) return 0;
		return econ.getBalance(player, world);
	}

	@Override
	public void giveMoney(double amount) throws EconomyException 
	{		
		Economy econ = getEconomy();
		String world = player.getWorld().getName();
		if(!econ.hasAccount(player, world))
		{
			if(!econ.createPlayerAccount(player, world))
			{ 
				throw new PlayerAccountCreationException(player.getName());
			}
		}
		
		// The balance is checked first so a shortfall throws NotEnoughMoneyException before any
		// withdrawal.
		if((amount < 0) && !econ.has(player, world, -amount)) throw new NotEnoughMoneyException();
		EconomyResponse resp = amount < 0 ? econ.withdrawPlayer(player, world, -amount) : econ.depositPlayer(player, world, amount);
		if(!resp.transactionSuccess()) throw new EconomyException(resp.errorMessage);		
	}

	public Player getPlayer()
	{
		return this.player;
	}
	
	@Override
	public String getName() 
	{
		return this.getPlayer().getName();
	}

	@Override
	public boolean hasMoney(double amount) throws EconomyException
	{
		return getEconomy().has(player, player.getWorld().getName(), amount);
	}	
}
