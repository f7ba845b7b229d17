/*
 * Tests /funshop and its shop inventory. The lore of each item depends on alice's buy, use and
 * unlock permissions. Buying and unlocking take money from her balance in the host's economy, and
 * a purchase is refused without permission, money or inventory space. Giving items needs a console
 * or permitted sender. Clicks in the open shop buy, unlock or hand out items and refresh the
 * shop's lore in place, while shift clicks, drags and moves are cancelled.
 */
package de.taldetra.funitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.taldetra.funitems.items.FunItem;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ShopTest extends HostTest {
	@Test
	void shopShowsPriceOrUnlockLoreByPermission() throws Exception {
		// Alice holds the buy, use and unlock nodes but not funitems.shop, so opening the shop is
		// refused first.
		run("perm alice funitems.buy.love", "perm alice funitems.use.love", "perm alice funitems.unlock.bat", "money alice 150");
		assertTrue(run("alice /funshop").contains("No permission!"));

		run("perm alice funitems.shop", "alice /funshop");
		Inventory shop = alice.getOpenInventory();
		assertEquals("FunItem shop", shop.getTitle());
		assertEquals(List.of(ChatColor.GREEN + "Price:", ChatColor.GREEN + "100.0"), lore(shop, Material.RED_ROSE).subList(1, 3));
		assertEquals(List.of(ChatColor.GREEN + "Unlock for:", ChatColor.RED + "1000.0"), lore(shop, Material.COAL).subList(1, 3));
		// The shop is one row of nine slots, and with these permissions slot 2 stays empty.
		assertEquals(9, shop.getSize());
		assertNull(shop.getItem(2));
	}

	@Test
	void buyTakesTheMoneyAndGivesTheItemOnce() throws Exception {
		run("perm alice funitems.buy.love", "money alice 150");
		assertTrue(run("alice /funshop buy love").contains("[alice] Successful."));
		// 150 - 100 leaves 50.
		assertEquals(50, balance());
		assertTrue(alice.getInventory().contains(FunItem.getItemByID("love").getItem(), 1));

		// A second purchase is refused and takes no money.
		assertTrue(run("alice /funshop buy love").contains("You already bought this."));
		assertEquals(50, balance());
	}

	@Test
	void unlockGrantsTheUsePermissionThroughVault() throws Exception {
		run("perm alice funitems.unlock.bat", "money alice 1000");
		assertTrue(run("alice /funshop unlock bat").contains("[alice] Successful."));
		assertTrue(alice.hasPermission("funitems.use.bat"));
		// 1000 - 1000 leaves 0, and a second unlock is refused without charge.
		assertEquals(0, balance());

		assertTrue(run("alice /funshop unlock bat").contains("You already bought this."));
		assertEquals(0, balance());
	}

	@Test
	void buyAndUnlockAreRefusedWithoutPermissionMoneyOrSpace() throws Exception {
		assertTrue(run("alice /funshop buy love").contains("No permission!"));
		// An unknown id is reported even though alice lacks any unlock permission for it.
		assertTrue(run("alice /funshop unlock nope").contains("This item does not exist."));
		run("perm alice funitems.buy.love", "perm alice funitems.unlock.love", "money alice 99");
		// 99 is one short of love's price of 100, and the unlock fails for the same reason.
		assertTrue(run("alice /funshop buy love").contains("You don't have enough money."));
		assertTrue(run("alice /funshop unlock love").contains("You don't have enough money."));

		// Slots 0 to 35 are all filled, so the bought item has nowhere to go and the refusal
		// leaves the full 1000.
		for (int slot = 0; slot < 36; slot++) alice.getInventory().setItem(slot, new ItemStack(Material.BONE));
		run("money alice 1000");
		assertTrue(run("alice /funshop buy love").contains("You don't have enough space in your inventory."));
		assertEquals(1000, balance());
	}

	@Test
	void giveAddsTheItemToAnOnlinePlayer() throws Exception {
		assertEquals("[CONSOLE] The item was added.", run("/funshop give alice star"));
		assertTrue(alice.getInventory().contains(FunItem.getItemByID("star").getItem(), 1));
		// bob never joined, so the give fails.
		assertTrue(run("/funshop give bob star").contains("The player is not online."));
		assertTrue(run("/funshop give alice nope").contains("This FunItem does not exist."));
		// Alice lacks the permission the give subcommand needs, unlike the console.
		assertTrue(run("alice /funshop give alice star").contains("[alice] No permission!"));
	}

	@Test
	void clicksInTheShopBuyOrUnlockAndRefreshIt() throws Exception {
		run("perm alice funitems.shop", "perm alice funitems.buy.love", "perm alice funitems.use.love", "perm alice funitems.unlock.bat", "money alice 1100");
		run("/funshop give alice star");
		// With no shop open, a click is left alone.
		assertTrue(run("alice click 0").contains("InventoryClickEvent not cancelled"));

		run("alice /funshop");
		Inventory shop = alice.getOpenInventory();
		assertTrue(run("alice click " + slotOf(shop, Material.RED_ROSE)).contains("[alice] Successful."));
		assertTrue(run("alice click " + slotOf(shop, Material.COAL)).contains("[alice] Successful."));
		// Buying love for 100 and unlocking bat for 1000 uses up all 1100.
		assertEquals(0, balance());
		// The shop is refreshed in place after the unlock, so bat's lore now offers it without a
		// price.
		assertEquals(ChatColor.GREEN + "Click to get.", lore(shop, Material.COAL).get(2));
		// Clicking the unlocked bat again hands the item to alice.
		run("alice click " + slotOf(shop, Material.COAL));
		assertTrue(alice.getInventory().contains(FunItem.getItemByID("bat").getItem(), 1));

		// While the shop is open, shift clicks, drags and moves are cancelled, and COAL is still
		// in the shop afterwards.
		assertTrue(run("alice shift 0").contains("InventoryClickEvent cancelled"));
		assertTrue(run("alice drag").contains("InventoryDragEvent cancelled"));
		assertTrue(run("alice move").contains("InventoryMoveItemEvent cancelled"));
		assertFalse(slotOf(shop, Material.COAL) < 0);
	}

	/**
	 * Reads the lore of the first slot holding that material, so the material must be in the shop.
	 */
	private static List<String> lore(Inventory shop, Material type) {
		return shop.getItem(slotOf(shop, type)).getItemMeta().getLore();
	}
}
