/*
 * Exercises the menu screens through GameHarness: one game serves the whole class, and each test
 * first returns to the main menu and clears stored progress, so no test depends on another. Tests
 * seed state through PreferencesHelper on the render thread, press buttons found by the texture
 * region they draw, and check visible labels, stored values and the recorded helper calls.
 */
package com.garvedor.carryoverthehill.screens;

import static com.garvedor.carryoverthehill.screens.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.TextButton;
import com.garvedor.carryoverthehill.actors.menu.ButtonC;
import com.garvedor.carryoverthehill.actors.menu.DiamondButton;
import com.garvedor.carryoverthehill.actors.menu.ItemCategory;
import com.garvedor.carryoverthehill.actors.menu.ItemSelection;
import com.garvedor.carryoverthehill.actors.menu.LevelRoadSelection;
import com.garvedor.carryoverthehill.actors.menu.LevelSelection;
import com.garvedor.carryoverthehill.actors.popups.AboutUsPopup;
import com.garvedor.carryoverthehill.actors.popups.GetDiamondButton;
import com.garvedor.carryoverthehill.actors.popups.GetDiamondsPopup;
import com.garvedor.carryoverthehill.actors.popups.MessagePopup;
import com.garvedor.carryoverthehill.actors.popups.OutOfGasPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.screens.menu.LevelMenuScreen;
import com.garvedor.carryoverthehill.screens.menu.LevelRoadMenuScreen;
import com.garvedor.carryoverthehill.screens.menu.MainScreen;
import com.garvedor.carryoverthehill.screens.menu.ShopScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/** The menus, the shop, the top bar and its popups, driven through the stage. */
public class MenusTest {
	/**
	 * start() returns once the level menu is the current screen.
	 */
	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Before
	public void freshProgress() {
		// This also empties calls, so each test sees only the helper calls it caused.
		resetPreferences();
	}

	/**
	 * Polls from the render thread for up to 30 s; used where a screen change waits on loading and
	 * isn't done within the click's frames.
	 */
	private static void waitForScreen(final Class<?> type) {
		waitFor(type.getSimpleName(), () -> type.isInstance(game.getScreen()));
	}

	/**
	 * Searches only direct children and returns the first match in child order; fail() throws, so
	 * null never reaches a caller.
	 */
	private static <T extends Actor> T child(Group group, Class<T> type) {
		for (Actor actor : group.getChildren()) if (type.isInstance(actor)) return type.cast(actor);
		fail("no " + type.getSimpleName() + " in " + group);
		return null;
	}

	@Test
	public void mainMenuPlaysAndShowsTheClosableCredits() {
		show(() -> game.showMainMenuScreen());
		click(withRegion(AssetsHelper.aboutUsButtonTexture));
		AboutUsPopup about = find(AboutUsPopup.class);
		assertNotNull(label("Carry over the hill"));
		click(withRegion(AssetsHelper.closeButtonTexture));
		// 30 frames let the credits' closing fade end; a removed actor has no stage.
		frames(30);
		assertNull("the credits are closed", about.getStage());

		click(withRegion(AssetsHelper.bigPlayButtonTexture));
		assertTrue(game.getScreen() instanceof LevelMenuScreen);
	}

	@Test
	public void levelMenuOpensOnlyOpenMapsAndCountsTheirStars() {
		// Map 3 is opened, and 3 + 2 stars on roads 0 and 4 of map 0 make the 5 in the total.
		run(() -> {
			PreferencesHelper.setLevelOpen(3, true);
			PreferencesHelper.setLevelRoadStars(0, 0, 3);
			PreferencesHelper.setLevelRoadStars(0, 4, 2);
		});
		show(() -> game.showLevelMenuScreen());
		assertNotNull(label("5 / 30"));
		List<LevelSelection> maps = findAll(LevelSelection.class);
		assertEquals(10, maps.size());

		// Map 2 isn't opened here, so its click leaves the level menu up; map 3's click opens its
		// road menu, which draws roadTextures[3].
		click(maps.get(2));
		assertTrue("a locked map does nothing", game.getScreen() instanceof LevelMenuScreen);
		click(maps.get(3));
		assertTrue(game.getScreen() instanceof LevelRoadMenuScreen);
		assertFalse(allWithRegion(AssetsHelper.roadTextures[3]).isEmpty());

		show(() -> game.showLevelMenuScreen());
		click(withRegion(AssetsHelper.backButtonTexture));
		assertTrue(game.getScreen() instanceof MainScreen);
		show(() -> game.showLevelMenuScreen());
		click(withRegion(AssetsHelper.homeButtonTexture));
		assertTrue(game.getScreen() instanceof MainScreen);
	}

	@Test
	public void roadMenuLoadsTheMapOnTheFirstPlayAndOpensTheShopAfter() {
		// Road 2 of map 0 gets 2 stars, and the stage then shows exactly two filled and one empty
		// small star.
		run(() -> {
			PreferencesHelper.setLevelRoadOpen(0, 2, true);
			PreferencesHelper.setLevelRoadStars(0, 2, 2);
		});
		show(() -> game.showLevelRoadMenuScreen(0));
		List<LevelRoadSelection> roads = findAll(LevelRoadSelection.class);
		assertEquals(2, allWithRegion(AssetsHelper.starSmallTexture).size());
		assertEquals(1, allWithRegion(AssetsHelper.starInactiveSmallTexture).size());

		// Road 3 stays locked; road 2 is played for the first time, so it shows the map loader,
		// goes to the game screen and clears the first-time flag.
		click(roads.get(3));
		assertTrue("a locked road does nothing", game.getScreen() instanceof LevelRoadMenuScreen);

		click(roads.get(2));
		assertNotNull("the map loader shows", label("Loading map... "));
		waitForScreen(GameScreen.class);
		assertFalse(PreferencesHelper.isFirstTimePlaying());

		show(() -> game.showLevelRoadMenuScreen(0));
		// After that first play, road 0 opens the shop instead of the game.
		click(findAll(LevelRoadSelection.class).get(0));
		assertTrue(game.getScreen() instanceof ShopScreen);

		show(() -> game.showLevelRoadMenuScreen(0));
		click(withRegion(AssetsHelper.backButtonTexture));
		assertTrue(game.getScreen() instanceof LevelMenuScreen);
		show(() -> game.showLevelRoadMenuScreen(0));
		click(withRegion(AssetsHelper.homeButtonTexture));
		assertTrue(game.getScreen() instanceof MainScreen);
	}

	@Test
	public void shopSwitchesListsAndBuysAndUpgradesForCoins() {
		// Coins cover every step below, and item 0 of category 0 starts at level 3, one below 4,
		// where upgrades stop.
		run(() -> {
			PreferencesHelper.setCoins(100000);
			PreferencesHelper.setItemLvl(0, 0, 3);
		});
		show(() -> game.showShopMenuScreen(0, 0));
		List<ItemSelection> items = findAll(ItemSelection.class);
		List<ItemCategory> categories = findAll(ItemCategory.class);
		// Each category shows its own list: item 0 is in the first category's list and item 10 in
		// the second's.
		assertTrue(visible(items.get(0)));
		assertFalse(visible(items.get(10)));
		click(child(categories.get(1), Button.class));
		assertTrue("the bodies list shows", visible(items.get(10)));
		assertFalse(visible(items.get(0)));
		click(child(categories.get(0), Button.class));
		assertTrue(visible(items.get(0)));

		// Buying item 1 costs itemPrice[0][1] and sets its level to 0; an unbought item has level
		// -1, as item 2 shows below.
		click(child(items.get(1), ButtonC.class));
		assertEquals("bought for the item price", 100000 - Configs.itemPrice[0][1], PreferencesHelper.getCoins());
		assertEquals(0, PreferencesHelper.getItemLvl(0, 1));

		ButtonC upgrade = child(items.get(0), ButtonC.class);
		// Upgrading from 3 to 4 costs upgradePrice[0][0], hides the upgrade button and shows
		// itemStartAmount[0][0] plus itemUpgradeAmount[0][0][3] in the item's label.
		click(upgrade);
		assertEquals(4, PreferencesHelper.getItemLvl(0, 0));
		assertEquals(100000 - Configs.itemPrice[0][1] - Configs.upgradePrice[0][0], PreferencesHelper.getCoins());
		assertFalse("no upgrade past level 4", visible(upgrade));
		assertEquals("" + (Configs.itemStartAmount[0][0] + Configs.itemUpgradeAmount[0][0][3]), child(items.get(0), Label.class).getText().toString());

		int coins = PreferencesHelper.getCoins();
		// A purchase the remaining coins can't cover takes nothing, leaves level -1 and opens the
		// diamonds popup.
		click(child(items.get(2), ButtonC.class));
		assertEquals("too few coins take nothing", coins, PreferencesHelper.getCoins());
		assertEquals(-1, PreferencesHelper.getItemLvl(0, 2));
		assertNotNull(find(GetDiamondsPopup.class));

		show(() -> game.showShopMenuScreen(0, 0));
		click(withRegion(AssetsHelper.playButtonTexture));
		waitForScreen(GameScreen.class);

		show(() -> game.showShopMenuScreen(0, 0));
		click(withRegion(AssetsHelper.backButtonTexture));
		assertTrue(game.getScreen() instanceof LevelRoadMenuScreen);
	}

	@Test
	public void topBarShowsTheStoreAndOpensItsPopups() {
		// timeElapsed 58 leaves 600 - 58 = 542 s to the next unit, shown as 09:02, or 09:01 once
		// the frames of show() have passed.
		run(() -> {
			PreferencesHelper.setCoins(1234567);
			PreferencesHelper.setDiamonds(12);
			PreferencesHelper.setGas(3);
			CarryOverTheHillGame.timeElapsed = 58;
		});
		show(() -> game.showLevelMenuScreen());
		assertNotNull(label("1,234,567"));
		assertNotNull(label("12"));
		assertNotNull(label("3"));
		assertNotNull("the refill countdown", labelMatching("09:0[12]"));

		// Add buttons in stage order: 0 and 1 open the diamonds popup, 2 the gas popup.
		List<Actor> plus = allWithRegion(AssetsHelper.addButtonTexture);
		click(plus.get(0));
		assertNotNull(find(GetDiamondsPopup.class));
		show(() -> game.showLevelMenuScreen());
		click(allWithRegion(AssetsHelper.addButtonTexture).get(2));
		assertNotNull(find(OutOfGasPopup.class));

		run(() -> PreferencesHelper.setGas(5));
		show(() -> game.showLevelMenuScreen());
		assertNull("no countdown with a full tank", labelMatching("\\d\\d:\\d\\d"));
	}

	@Test
	public void getDiamondsPopupBillsRewardsAndTrades() {
		show(() -> game.showLevelMenuScreen());
		click(allWithRegion(AssetsHelper.addButtonTexture).get(1));
		List<GetDiamondButton> buttons = findAll(GetDiamondButton.class);
		// Index 0 to 4 are store packs, 5 is rate, 6 is like, and the trades come after.
		assertEquals("5 store packs, rate, like and 6 trades", 13, buttons.size());

		// The first pack asks the helper to buy SKU_10_DIAMONDS, and the test expects diamonds to
		// stay 0 with the desktop helper.
		click(buttons.get(0));
		settle();
		assertTrue(calls.contains("buyInAppProduct " + Configs.SKU_10_DIAMONDS));
		assertEquals("the stand-in answers unpaid", 0, PreferencesHelper.getDiamonds());

		click(allWithRegion(AssetsHelper.addButtonTexture).get(1));
		// Index 5 is first the rate button; once it is gone, index 5 of the 12 is like, and the
		// two together give 10 diamonds.
		click(findAll(GetDiamondButton.class).get(5));
		settle();
		click(allWithRegion(AssetsHelper.addButtonTexture).get(1));
		buttons = findAll(GetDiamondButton.class);
		assertEquals("the rate button is gone", 12, buttons.size());
		click(buttons.get(5));
		settle();
		assertEquals(10, PreferencesHelper.getDiamonds());
		assertTrue(PreferencesHelper.isRated() && PreferencesHelper.isLiked());

		// With rate and like gone, index 5 is the first trade: 10 of the 15 diamonds become 50000
		// coins, and clicking the result label dismisses it.
		run(() -> PreferencesHelper.setDiamonds(15));
		click(allWithRegion(AssetsHelper.addButtonTexture).get(1));
		click(findAll(GetDiamondButton.class).get(5));
		assertEquals(50000, PreferencesHelper.getCoins());
		assertEquals(5, PreferencesHelper.getDiamonds());
		click(label("You got 50000"));
		settle();

		click(allWithRegion(AssetsHelper.addButtonTexture).get(1));
		// Index 6, the next trade, costs more than the 5 diamonds left, so a message shows and
		// neither balance changes.
		click(findAll(GetDiamondButton.class).get(6));
		assertNotNull(label("Not enough diamonds. You need more 15."));
		assertEquals(50000, PreferencesHelper.getCoins());
		assertEquals(5, PreferencesHelper.getDiamonds());
	}

	@Test
	public void gasPopupRefillsForDiamondsOrAfterAShare() {
		// timeElapsed 75 leaves 600 - 75 = 525 s, shown as wait 08:45 or 08:44.
		run(() -> {
			PreferencesHelper.setGas(3);
			PreferencesHelper.setDiamonds(1);
			CarryOverTheHillGame.timeElapsed = 75;
		});
		show(() -> game.showLevelMenuScreen());
		click(allWithRegion(AssetsHelper.addButtonTexture).get(2));
		assertNotNull(label("3/5"));
		assertNotNull(labelMatching("wait 08:4[45]"));

		DiamondButton refill = find(DiamondButton.class);
		// One diamond is too few for the refill, so the diamonds popup opens and gas stays 3; with
		// 2 diamonds the refill fills the tank to 5 and spends both.
		click(refill);
		assertNotNull("too few diamonds", find(GetDiamondsPopup.class));
		assertEquals(3, PreferencesHelper.getGas());
		click(withRegion(AssetsHelper.closeButtonTexture));
		settle();
		run(() -> PreferencesHelper.setDiamonds(2));
		click(refill);
		assertEquals(5, PreferencesHelper.getGas());
		assertEquals(0, PreferencesHelper.getDiamonds());

		run(() -> PreferencesHelper.setGas(2));
		show(() -> game.showLevelMenuScreen());
		click(allWithRegion(AssetsHelper.addButtonTexture).get(2));
		TextButton share = null;
		// The share button is the TextButton that isn't a DiamondButton; the loop keeps the last
		// such one.
		for (TextButton button : findAll(TextButton.class)) if (!(button instanceof DiamondButton)) share = button;
		click(share);
		assertTrue(calls.toString(), calls.get(calls.size() - 1).startsWith("shareFacebook "));
		// The gas after a share is checked only after a pause and resume: gas fills to 5 with a
		// message, and a second pause and resume adds no second message.
		run(() -> {
			game.pause();
			game.resume();
		});
		frames(2);
		assertEquals(5, PreferencesHelper.getGas());
		assertNotNull(label("Hooray! Your gas is full now!"));
		run(() -> {
			game.pause();
			game.resume();
		});
		frames(2);
		assertEquals("the message shows once", 1, findAll(MessagePopup.class).size());
	}

	@Test
	public void backKeyNavigatesOncePerPress() {
		run(() -> PreferencesHelper.setIsFirstTimePlaying(false));
		show(() -> game.showShopMenuScreen(0, 0));
		// Each ESCAPE press walks back one screen, from the shop through the road and level menus
		// to the main menu.
		key(Keys.ESCAPE);
		frames(5);
		assertTrue(game.getScreen() instanceof LevelRoadMenuScreen);
		key(Keys.ESCAPE);
		frames(5);
		assertTrue(game.getScreen() instanceof LevelMenuScreen);
		key(Keys.ESCAPE);
		frames(5);
		assertTrue(game.getScreen() instanceof MainScreen);
	}
}
