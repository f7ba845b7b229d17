/*
 * Thrown by MoneyContainer.getEconomy when the plugin holds no economy service, with a fixed
 * message.
 */
package de.taldetra.economy;

public class EconomyNotFoundException extends EconomyException 
{
	private static final long serialVersionUID = -3778482955638074367L;
	public EconomyNotFoundException() 
	{
		super("Economy system could not be found.");
	}
}
