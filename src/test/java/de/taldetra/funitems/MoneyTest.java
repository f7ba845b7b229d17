/*
 * Tests the de.taldetra.economy containers against the host's economy. Money moves between a
 * player, a bank and a second player. A deposit into a bank that was never created refunds the
 * sender. A provider without bank support makes banks fail after a reload, and the currency name
 * switches between singular and plural.
 */
package de.taldetra.funitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.taldetra.economy.BankMoneyContainer;
import de.taldetra.economy.EconomyException;
import de.taldetra.economy.MoneyContainer;
import de.taldetra.economy.NotEnoughMoneyException;
import de.taldetra.economy.PlayerMoneyContainer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.milkbowl.vault.economy.Economy;

import org.junit.jupiter.api.Test;

import standin.MemoryEconomy;

class MoneyTest extends HostTest {
	@Test
	void transferBetweenPlayersAndABank() throws Exception {
		run("join bob", "money alice 100");
		MoneyContainer player = new PlayerMoneyContainer(alice);
		BankMoneyContainer bank = new BankMoneyContainer("savings");
		// The bank has to be created before it can receive money; the refund test below shows what
		// happens without that.
		assertFalse(bank.exists());
		bank.create(alice);
		assertTrue(bank.exists());

		MoneyContainer.transfer(player, bank, 40);
		MoneyContainer bob = new PlayerMoneyContainer(host.server.getPlayer("bob"));
		MoneyContainer.transfer(bank, bob, 15);
		// 100 - 40 leaves 60 with alice, 40 - 15 leaves 25 in the bank, and bob, who had nothing,
		// ends with 15.
		assertEquals(60, player.getMoney());
		assertEquals(25, bank.getMoney());
		assertEquals(15, bob.getMoney());

		// 26 is one more than the bank's 25, so the transfer throws and the bank balance stays at
		// 25.
		assertThrows(NotEnoughMoneyException.class, () -> MoneyContainer.transfer(bank, player, 26));
		assertEquals(25, bank.getMoney());
	}

	@Test
	void aFailingReceiverRefundsTheSender() throws Exception {
		run("money alice 100");
		// The refund notice is written to standard error, so it is captured here; the finally
		// block restores the stream even when an assertion fails.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			EconomyException e = assertThrows(EconomyException.class,
					() -> MoneyContainer.transfer(new PlayerMoneyContainer(alice), new BankMoneyContainer("nowhere"), 30));
			assertEquals("There is no account nowhere.", e.getMessage());
		} finally {
			System.setErr(err);
		}
		// The 30 taken from alice is returned in full, because the bank nowhere does not exist.
		assertEquals(100, balance());
		assertTrue(log.toString().contains("Trying to return money to alice."));
	}

	@Test
	void banksAreRefusedWithoutBankSupport() throws Exception {
		host.server.getServicesManager().register(Economy.class, new MemoryEconomy() {
			@Override
			public boolean hasBankSupport() {
				return false;
			}
		});
		// Registering the new provider alone is not enough; reload is called after it so that the
		// plug-in uses that provider.
		FunItemsPlugin.getPlugin().reload();
		EconomyException e = assertThrows(EconomyException.class, () -> new BankMoneyContainer("savings").giveMoney(5));
		assertEquals("Banks are not supported.", e.getMessage());
	}

	@Test
	void currencyNameIsSingularOnlyForOne() throws Exception {
		assertEquals("Dollar", MoneyContainer.getCurrencyName(1));
		// Only an amount of exactly 1 is singular; 0 already takes the plural.
		assertEquals("Dollars", MoneyContainer.getCurrencyName(0));
	}
}
