package de.taldetra.economy;

import de.taldetra.funitems.FunItemsPlugin;

import net.milkbowl.vault.economy.Economy;

/**
 * A source or sink of money. All operations go through the economy returned by getEconomy.
 */
public abstract class MoneyContainer
{
	/**
	 * Sets the amount of money in this container as the given one.
	 * @param amount - to be set.
	 * @throws EconomyException on problems with withdrawing.
	 */
	public abstract void setMoney(double amount) throws EconomyException;
	
	/**
	 * Tells the amount of money in this container.
	 * @return the amount of money.
	 * @throws EconomyException on problems with the data.
	 */
	public abstract double getMoney() throws EconomyException;
	
	/**
	 * Gives the given amount of money to this money container. A negative amount takes the money out of this container.
	 * @param amount - that is given to this container.
	 * @throws EconomyException on problems with the container, e.g. if there is not enough money available.
	 */
	public abstract void giveMoney(double amount) throws EconomyException;
	
	
	/**
	 * Tests, whether the given amount of money is available on this container.
	 * @param amount - that we want to know whether we have.
	 * @return true, iff we have the amount. Otherwise false.
	 * @throws EconomyException If something is not working.
	 */
	public abstract boolean hasMoney(double amount) throws EconomyException;
	
	/**
	 * 
	 * @return The name of this money container.
	 */
	public abstract String getName();	
	
	/**
	 * Give the correct currency's name depending on the given amount. Note that an amount of zero is counted as "currencynameplural".
	 * @param amount Used to determine number which will be send with the currency name.
	 * @return Singular name, iff amount = 1. Plural name, otherwise.
	 */
	public static String getCurrencyName(double amount) throws EconomyNotFoundException
	{
		// Exact comparison with 1. An amount of 1.0 gives the singular; 0, 0.5 and 2 give the
		// plural.
		return amount == 1 ? getEconomy().currencyNameSingular() : getEconomy().currencyNamePlural();
	}
	
	/**
	 * Transfers the given amount of money from the one container to the other one.
	 * @param sender MoneyContainer, where the money will be taken from.
	 * @param receiver MoneyContainer, which will be given the money.
	 * @param amount to be transferred.
	 * @throws EconomyException
	 */
	public static void transfer(MoneyContainer sender, MoneyContainer receiver, double amount) throws EconomyException
	{
		// Withdraw first, so a sender without enough money aborts before the receiver gets
		// anything.
		sender.giveMoney(-amount);
		try
		{
			receiver.giveMoney(amount);
		}
		catch(EconomyException e1)
		{
			System.err.println(String.format("An error occurred while transacting %s %s: %s! Could not give %s money after withdrawing it from %s. Trying to return money to %s.", 
					amount, 
					amount == 1 ? getEconomy().currencyNameSingular() : getEconomy().currencyNamePlural(),
					e1.getMessage(),
					receiver.getName(),
					sender.getName(),
					sender.getName()
					));
			// Refund attempt. If it also fails, the error is only logged and the amount stays
			// withdrawn from the sender.
			try
			{
				sender.giveMoney(amount);
			}
			catch(EconomyException e2)
			{
				System.err.println("Returning the money failed: " + e2.getMessage());
			}
			// The caller always sees the receiver's exception, never the refund's.
			throw e1;
		}	
	}
	
	/**
	 * Returns the client's economy.
	 * @return The client's economy service.
	 */
	public static Economy getEconomy() throws EconomyNotFoundException
	{
		// The plugin's economy is null when no provider was registered at load. That case becomes
		// an exception here.
		Economy economy = FunItemsPlugin.getEconomy();
		if(economy == null)
				throw new EconomyNotFoundException();
		return economy;
	}
}
