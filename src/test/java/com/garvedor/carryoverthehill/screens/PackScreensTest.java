/*
 * Drives the pack screens of the older menu flow through clicks: buying a pack with coins, being
 * sent to the diamonds popup when coins run short, raising an upgrade to its last level, using the
 * back and home buttons, and starting a run from the upgrade screen. After each click the results
 * are read back from PreferencesHelper, so every step is tied to the stored coins, packs and
 * upgrade levels.
 */
package com.garvedor.carryoverthehill.screens;

import static com.garvedor.carryoverthehill.screens.GameHarness.*;
import static org.junit.Assert.*;

import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.popups.GetDiamondsPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.screens.menu.LevelRoadMenuScreen;
import com.garvedor.carryoverthehill.screens.menu.MainScreen;
import com.garvedor.carryoverthehill.screens.menu.PackMenuScreen;
import com.garvedor.carryoverthehill.screens.menu.PackUpgradeMenuScreen;

import org.junit.Test;

/** The older version's pack screens, opened by showPackMenuScreen. */
public class PackScreensTest {
	@Test
	public void packsAreBoughtUpgradedAndPlayed() throws Exception {
		start();
		run(() -> PreferencesHelper.setCoins(600000));
		show(() -> game.showPackMenuScreen(0, 0));

		click(withRegion(AssetsHelper.buyButtonTexture));
		assertTrue(PreferencesHelper.isPackOpen(1));
		assertEquals(600000 - Configs.packPrices[1], PreferencesHelper.getCoins());
		click(withRegion(AssetsHelper.getCoinsButtonTexture));
		assertNotNull("too few coins for pack 2", find(GetDiamondsPopup.class));
		assertFalse(PreferencesHelper.isPackOpen(2));

		show(() -> game.showPackMenuScreen(0, 0));
		click(allWithRegion(AssetsHelper.playMenuButtonTexture).get(1));
		assertTrue(game.getScreen() instanceof PackUpgradeMenuScreen);
		click(withRegion(AssetsHelper.upgradeButtonTexture));
		assertEquals(1, PreferencesHelper.getUpgradeLvl(1, 0));
		// The 100000 is what buying the pack left of the 600000, so this expects
		// Configs.packPrices[1] to be 500000.
		assertEquals(100000 - Configs.upgradePrices[0], PreferencesHelper.getCoins());
		// The label counts from 1, so a stored level of 1 reads 02.
		assertNotNull(label("Level: 02/15"));

		run(() -> {
			PreferencesHelper.setUpgradeLvl(1, 0, 13);
			PreferencesHelper.setCoins(1000000);
		});
		// Two frames let the open screen pick up the level and coins set above before the click.
		frames(2);
		click(withRegion(AssetsHelper.upgradeButtonTexture));
		assertEquals(14, PreferencesHelper.getUpgradeLvl(1, 0));
		assertEquals(1000000 - Configs.upgradePrices[13], PreferencesHelper.getCoins());
		assertNotNull(label("Level: 15/15"));
		assertEquals("no upgrade past the last level", 4, allWithRegion(AssetsHelper.upgradeButtonTexture).size());

		click(withRegion(AssetsHelper.backButtonTexture));
		assertTrue(game.getScreen() instanceof PackMenuScreen);
		click(withRegion(AssetsHelper.backButtonTexture));
		assertTrue(game.getScreen() instanceof LevelRoadMenuScreen);
		show(() -> game.showPackMenuScreen(0, 0));
		click(withRegion(AssetsHelper.homeButtonTexture));
		assertTrue(game.getScreen() instanceof MainScreen);

		show(() -> game.showPackUpgradeMenuScreen(0, 3, 1));
		click(withRegion(AssetsHelper.playButtonTexture));
		// The switch to GameScreen is waited for rather than asserted at once, since it does not
		// happen within the click.
		waitFor("the game", () -> game.getScreen() instanceof GameScreen);
	}
}
