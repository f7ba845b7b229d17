/*
 * Thrown when the economy refuses to create a player's account; the message embeds the given
 * player name.
 */
package de.taldetra.economy;

public class PlayerAccountCreationException extends EconomyException
{
	private static final long serialVersionUID = -3026561200840989433L;
	public PlayerAccountCreationException(String player) 
	{
		super(String.format("Could not create economy account for %s.", player));
	}
	
}
