package de.taldetra.economy;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

/**
 * A banks money container. Accesses the money of the server's bank with the given name.
 * 
 */
public class BankMoneyContainer extends MoneyContainer
{
	/**
	 * Used as given for every provider call; no trimming or case change.
	 */
	private String bankname;
	
	/**
	 * @param bankname - Name of the bank.
	 */
	public BankMoneyContainer(String bankname)
	{		
		this.bankname = bankname;
	}
	
	@Override
	public void setMoney(double amount) throws EconomyException
	{
		// Applies the difference as one deposit or withdrawal. Balance 30, target 50 deposits 20;
		// target 10 withdraws 20; target -5 asks for 35 and throws NotEnoughMoneyException.
		this.giveMoney(amount - this.getMoney());
	}
	
	@Override
	public double getMoney() throws EconomyException
	{
		Economy e = getEconomy();
		// Bank calls are only made when the provider reports bank support.
		if(!e.hasBankSupport()) throw new EconomyException("Banks are not supported.");
		EconomyResponse resp = e.bankBalance(this.bankname);
		// A null provider message falls back to a generic text, so the exception always carries
		// one.
		if(resp.type != EconomyResponse.ResponseType.SUCCESS) throw new EconomyException(resp.errorMessage == null ? "An error occurred." : resp.errorMessage);
		return resp.balance;
	}
	
	@Override
	public void giveMoney(double amount) throws EconomyException
	{
		Economy e = getEconomy();
		if(!e.hasBankSupport()) throw new EconomyException("Banks are not supported.");
		EconomyResponse resp;
		if(amount < 0)
		{
			// Insufficient funds are refused here, before any withdrawal is requested.
			if(this.getMoney() < -amount) throw new NotEnoughMoneyException();
			resp = e.bankWithdraw(this.bankname, -amount);
		}
		else
		{
			resp = e.bankDeposit(this.bankname, amount);			
		}

		if(resp.type != EconomyResponse.ResponseType.SUCCESS) throw new EconomyException(resp.errorMessage == null ? "An error occurred." : resp.errorMessage);		
	}
	
	/**
	 * Tests, whether the bank exists.
	 * @return true, iff the bank exists. Otherwise false.
	 * @throws EconomyException If the economy system could not be found.
	 */
	public boolean exists() throws EconomyException
	{
		// Exact name match against the provider's bank list.
		return getEconomy().getBanks().contains(this.bankname);
	}
	
	/**
	 * Creates this bank.
	 * @param owner - An offline player object, setting the owner of the bank.
	 * @throws EconomyNotFoundException Iff the economy system is not working.
	 * @throws EconomyException If the economy system refuses to create the bank.
	 */
	public void create(OfflinePlayer owner) throws EconomyException 
	{
		EconomyResponse resp = getEconomy().createBank(this.bankname, owner);
		if(resp.type != EconomyResponse.ResponseType.SUCCESS) throw new EconomyException(resp.errorMessage == null ? "An error occurred." : resp.errorMessage);
	}
	
	/**
	 * 
	 * @return The name of this bank.
	 */
	public String getBankname()
	{
		return this.bankname;
	}

	@Override
	public String getName() 
	{
		return "Bank:" + this.getBankname();
	}

	@Override
	public boolean hasMoney(double amount) throws EconomyException 
	{
		if(getMoney() >= amount) return true;
		return false;
	}
}
