/*
 * Drives the workshop on road 0 of level 0 through drags and clicks, then checks the parts the
 * cart holds, the diamonds spent and what PreferencesHelper stores. The game starts once for the
 * class. Before each test the preferences are reset, item levels are set and the trash button
 * empties the cart, so every test begins with no wheels or bodies drawn. Item amount 0 counts
 * wheels and item amount 1 counts bodies.
 */
package com.garvedor.carryoverthehill.screens;

import static com.garvedor.carryoverthehill.screens.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.garvedor.carryoverthehill.actors.Cart;
import com.garvedor.carryoverthehill.actors.CartBody;
import com.garvedor.carryoverthehill.actors.CartWheel;
import com.garvedor.carryoverthehill.actors.TextButton;
import com.garvedor.carryoverthehill.actors.WorkshopItem;
import com.garvedor.carryoverthehill.actors.WorkshopPanel;
import com.garvedor.carryoverthehill.actors.WorkshopSaveButton;
import com.garvedor.carryoverthehill.actors.menu.DiamondButton;
import com.garvedor.carryoverthehill.actors.popups.GetDiamondsPopup;
import com.garvedor.carryoverthehill.actors.popups.UniqueItemsPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.screens.menu.ShopScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/** The workshop and its save slots, driven through the stage. */
public class WorkshopTest {
	private Cart cart;
	/**
	 * First child of the workshop panel: the area the parts are drawn on.
	 */
	private Actor buildArea;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Before
	public void openWorkshop() {
		resetPreferences();
		run(() -> {
			// Item levels are set before the screen opens so the workshop reads them when it is
			// built; item 0 of group 0 at level 1 gives the 0.4 wheel cap checked below.
			PreferencesHelper.setItemLvl(0, 0, 1);
			PreferencesHelper.setItemLvl(1, 1, 0);
			PreferencesHelper.setItemLvl(1, 2, 0);
		});
		showGameScreen(0, 0);
		cart = find(Cart.class);
		buildArea = find(WorkshopPanel.class).getChildren().get(0);
		click(withRegion(AssetsHelper.trashButtonTexture));
		assertEquals(0, cart.getItemAmount(0) + cart.getItemAmount(1));
	}

	/** Draws from the build area's point (x, y), in cart units from its centre, by (dx, dy). */
	private void draw(float x, float y, float dx, float dy) {
		float cx = buildArea.getWidth() / 2, cy = buildArea.getHeight() / 2;
		// Cart units are doubled into the area's own units: draw(-100, -40, 12, 0) drags from (cx
		// - 200, cy - 80) to (cx - 176, cy - 80).
		drag(buildArea, cx + 2 * x, cy + 2 * y, cx + 2 * (x + dx), cy + 2 * (y + dy));
	}

	private List<WorkshopItem> tools() {
		List<WorkshopItem> items = findAll(WorkshopItem.class);
		// The last two workshop items are the tools; index 0 draws wheels and index 1 draws
		// bodies.
		return items.subList(items.size() - 2, items.size());
	}

	@Test
	public void drawsCutsUndoesAndLimitsParts() {
		draw(-100, -40, 12, 0);
		assertEquals(1, cart.getItemAmount(0));
		// A 12-unit drag gives a scale of 0.3 + 12 / 150 = 0.38.
		assertEquals("the wheel is sized by the drag", 0.3f + 12 / 150f, find(CartWheel.class).getScaleX(), 0.01f);
		draw(60, -40, 60, 0);
		// A 60-unit drag would give 0.7, so the cap holds it to 0.4.
		assertEquals("capped by the level's size", 0.4f, findAll(CartWheel.class).get(1).getScaleX(), 0.001f);
		draw(0, -40, 5, 0);
		assertEquals("the item's available amount is 2", 2, cart.getItemAmount(0));

		click(tools().get(1));
		draw(-60, 0, 150, 0);
		assertEquals(1, cart.getItemAmount(1));
		// A 150-unit drag is clamped, so the body comes out 50 long, half of 10 + 80 + 10.
		assertEquals("the span is clamped to half the body length", (10 + 80 + 10) / 2f, find(CartBody.class).getLenght(), 0.01f);

		click(tools().get(1));
		click(findAll(WorkshopItem.class).get(2));
		draw(-60, 30, 40, 0);
		assertEquals(3, cart.getUniqueItemIdsAmount(1, 1));
		click(tools().get(1));
		click(findAll(WorkshopItem.class).get(3));
		draw(-60, 60, 40, 0);
		assertEquals("a fourth unique item is refused", 2, cart.getItemAmount(1));
		UniqueItemsPopup popup = find(UniqueItemsPopup.class);
		// 5 diamonds raise the unique item limit to 4, and all 5 are spent.
		run(() -> PreferencesHelper.setDiamonds(5));
		click(find(DiamondButton.class));
		assertEquals(4, PreferencesHelper.getUniqueItems());
		assertEquals(0, PreferencesHelper.getDiamonds());
		assertNotNull(label("Yey! Now you can use 4 unqiue items!"));
		settle();
		assertNull(popup.getStage());
		click(label("Yey!"));
		settle();
		draw(-60, 60, 40, 0);
		assertEquals(3, cart.getItemAmount(1));

		click(withRegion(AssetsHelper.undoButtonTexture));
		assertEquals("undo removes the last drawn", 2, cart.getItemAmount(1));
		click(withRegion(AssetsHelper.cutButtonTexture));
		click(find(CartWheel.class));
		assertEquals("cut removes the touched part", 1, cart.getItemAmount(0));

		Actor leftBar = arrow().getParent().getParent();
		float collapsedX = leftBar.getX();
		click(arrow());
		settle();
		// Drawing left the bar collapsed; each arrow click moves it 75 units out or back.
		assertEquals("drawing collapsed the left bar, the arrow expands it", collapsedX + 75, leftBar.getX(), 0.01f);
		click(arrow());
		settle();
		assertEquals(collapsedX, leftBar.getX(), 0.01f);

		click(withRegion(AssetsHelper.trashButtonTexture));
		click(tools().get(0));
		draw(-100, -40, 12, 0);
		click(tools().get(1));
		draw(-60, 0, 100, 0);
		click(withRegion(AssetsHelper.cutButtonTexture));
		// Child 1 of the body is clicked to cut it; after undo, the wheel drawn before the body
		// must still be there.
		click(find(CartBody.class).getChildren().get(1));
		assertEquals(0, cart.getItemAmount(1));
		click(withRegion(AssetsHelper.undoButtonTexture));
		assertEquals("undoing the draw of a cut body keeps the wheel", 1, cart.getItemAmount(0));
	}

	private static ImageButton arrow() {
		return (ImageButton) withRegion(AssetsHelper.arrowTexture).getParent();
	}

	@Test
	public void savesLoadsBuysSlotsAndKeepsTheLastCart() {
		draw(-100, -40, 12, 0);
		click(tools().get(1));
		draw(-60, 0, 100, 0);
		// The serialized cart is the reference that saving, loading and leaving the screen must
		// reproduce.
		String drawn = cart.serialize();

		click(arrow());
		settle();
		List<WorkshopSaveButton> slots = findAll(WorkshopSaveButton.class);
		// An empty slot read back from storage as an empty string other than the literal
		run(() -> PreferencesHelper.saveCart(0, new String("")));
		click(slots.get(0));
		assertNotNull(label("This slot is empty"));
		click(textButton("Save"));
		settle();
		assertEquals(drawn, PreferencesHelper.getSavedCart(0));
		click(withRegion(AssetsHelper.trashButtonTexture));
		click(slots.get(0));
		assertNotNull(label("This slot is already used"));
		click(textButton("Load"));
		settle();
		assertEquals(drawn, cart.serialize());

		// 9 diamonds are too few to unlock slot 1 and lead to the diamonds popup; 10 unlock it and
		// are all spent.
		run(() -> PreferencesHelper.setDiamonds(9));
		click(slots.get(1));
		assertNotNull(label("This slot is locked"));
		click(find(DiamondButton.class));
		assertNotNull(find(GetDiamondsPopup.class));
		assertFalse(PreferencesHelper.isSaveSlotOpen(1));
		click(withRegion(AssetsHelper.closeButtonTexture));
		settle();
		run(() -> PreferencesHelper.setDiamonds(10));
		click(find(DiamondButton.class));
		assertTrue(PreferencesHelper.isSaveSlotOpen(1));
		assertEquals(0, PreferencesHelper.getDiamonds());
		settle();

		click(withRegion(AssetsHelper.exitWorkshopButtonTexture));
		assertTrue(game.getScreen() instanceof ShopScreen);
		// Leaving for the shop stores the drawn cart as the last cart, and showing the road again
		// rebuilds it from there.
		assertEquals("the cart is kept when the screen hides", drawn, PreferencesHelper.getSavedLastCart());
		showGameScreen(0, 0);
		assertEquals(drawn, find(Cart.class).serialize());
	}

	private static TextButton textButton(String text) {
		for (TextButton button : findAll(TextButton.class)) {
			// A button matches when it is visible and the label found for the text is its direct
			// child.
			if (visible(button) && label(text) != null && label(text).getParent() == button) return button;
		}
		fail("no button " + text);
		return null;
	}
}
