/*
 * Checked base exception for economy failures, carrying only a message.
 */
package de.taldetra.economy;

public class EconomyException extends Exception
{
	private static final long serialVersionUID = 7760081558102017964L;
	public EconomyException(String message)
	{
		super(message);
	}	
}
