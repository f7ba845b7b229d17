/*
 * Thrown when a withdrawal would exceed the container's balance, with a fixed message.
 */
package de.taldetra.economy;

public class NotEnoughMoneyException extends EconomyException 
{
	private static final long serialVersionUID = -3778482955638074367L;
	public NotEnoughMoneyException() 
	{
		super("Not enough money.");
	}
}
