/*
 * The money API (de.taldetra.economy) on the stand-in server, with the plug-in enabled: a player pays
 * into a new bank, the bank pays another player, a transfer over the sender's balance fails, and a
 * transfer to a bank that does not exist is refunded. Run from the root after the build:
 * java -cp "target/classes:stubs/target/classes:stubs/target/lib/*" examples/EconomyExample.java 100 40
 */
import java.io.File;

import org.bukkit.Bukkit;

import de.taldetra.economy.BankMoneyContainer;
import de.taldetra.economy.EconomyException;
import de.taldetra.economy.MoneyContainer;
import de.taldetra.economy.PlayerMoneyContainer;
import standin.StandInServer;

public class EconomyExample {
	public static void main(String[] args) throws Exception {
		double start = Double.parseDouble(args[0]), amount = Double.parseDouble(args[1]);
		StandInServer host = new StandInServer();
		host.enable(ClassLoader.getSystemClassLoader(), new File("target/example/plugins"));
		host.line("join alice");
		host.line("join bob");
		host.line("money alice " + start);
		MoneyContainer alice = new PlayerMoneyContainer(Bukkit.getPlayer("alice"));
		MoneyContainer bob = new PlayerMoneyContainer(Bukkit.getPlayer("bob"));
		BankMoneyContainer bank = new BankMoneyContainer("savings");
		if (!bank.exists()) bank.create(Bukkit.getPlayer("alice"));
		MoneyContainer[] all = { alice, bob, bank };
		transfer(alice, bank, amount, all);
		transfer(bank, bob, amount / 2, all);
		transfer(bob, alice, amount, all);
		transfer(alice, new BankMoneyContainer("nowhere"), amount, all);
	}

	private static void transfer(MoneyContainer from, MoneyContainer to, double amount, MoneyContainer[] all) throws EconomyException {
		System.out.println("Transfer " + amount + " " + MoneyContainer.getCurrencyName(amount) + " from " + from.getName() + " to " + to.getName());
		try {
			MoneyContainer.transfer(from, to, amount);
		} catch (EconomyException e) {
			System.out.println("  failed: " + e.getMessage());
		}
		for (MoneyContainer c : all) {
			System.out.println("  " + c.getName() + ": " + c.getMoney() + " " + MoneyContainer.getCurrencyName(c.getMoney()));
		}
	}
}
