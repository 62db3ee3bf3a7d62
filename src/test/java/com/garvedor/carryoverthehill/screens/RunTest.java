/*
 * Plays runs on real roads by clicking through the stage. Where driving would take too long, it
 * moves Box2D bodies or writes GameScreen's private fields instead, then checks the stored gas,
 * stars, coins, diamonds and open roads. The game starts once for the class and preferences are
 * reset before each test. open records the level and road so that groundY, finishX and moveCartTo
 * work on that road's ground.
 */
package com.garvedor.carryoverthehill.screens;

import static com.garvedor.carryoverthehill.screens.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.Cart;
import com.garvedor.carryoverthehill.actors.Coin;
import com.garvedor.carryoverthehill.actors.Fruit;
import com.garvedor.carryoverthehill.actors.GameOverlap;
import com.garvedor.carryoverthehill.actors.ParallaxBackground;
import com.garvedor.carryoverthehill.actors.WorkshopPanel;
import com.garvedor.carryoverthehill.actors.popups.FinishPopup;
import com.garvedor.carryoverthehill.actors.popups.OutOfGasPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PerlinNoise;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;
import com.garvedor.carryoverthehill.screens.menu.LevelRoadMenuScreen;
import com.garvedor.carryoverthehill.screens.menu.ShopScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A run on the road and the pause bar, driven through the stage. */
public class RunTest {
	/**
	 * The road last opened, which groundY and finishX read.
	 */
	private int level, road;
	private Cart cart;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Before
	public void freshProgress() {
		resetPreferences();
	}

	private void open(int level, int road) {
		this.level = level;
		this.road = road;
		showGameScreen(level, road);
		cart = find(Cart.class);
	}

	private void play() {
		click(withRegion(AssetsHelper.playWorkshopButtonTexture));
	}

	/** Lets the fruits settle in the cart. */
	private void play(int frames) {
		play();
		// A null body here means the play click was refused, for example for lack of gas or parts.
		assertNotNull("the cart is built", cart.getBody());
		frames(frames);
	}

	/**
	 * Ground height at x on the current road, sampling the noise at x plus half the minimum screen
	 * width.
	 */
	private float groundY(float x) {
		return PerlinNoise.getNextY(x + ScreenHelper.MIN_SCREEN_WIDTH / 2, level, road);
	}

	/** Moves the cart and all that rides on it along the ground to x. */
	private void moveCartTo(final float x) {
		run(() -> {
			// dy is the rise of the ground between the two points, so a cart moved uphill keeps
			// its height above the ground; WTB converts both offsets to Box2D units.
			float dx = x - cart.getBodyX(), dy = groundY(x) - groundY(cart.getBodyX());
			Array<Body> bodies = new Array<Body>();
			cart.getBody().getWorld().getBodies(bodies);
			// Only dynamic bodies are moved, so the ground stays put while the cart, its wheels
			// and the fruits in it keep their places relative to each other.
			for (Body body : bodies) {
				if (body.getType() == BodyType.DynamicBody) body.setTransform(body.getPosition().x + ScreenHelper.WTB(dx), body.getPosition().y + ScreenHelper.WTB(dy), body.getAngle());
			}
		});
		frames(3);
	}

	/** Drops fruits onto the ground beside the cart. */
	private void dropFruits(final int count) {
		run(() -> {
			List<Fruit> fruits = new ArrayList<Fruit>();
			// Fruits are the cart's siblings on the stage, not its children; count must not exceed
			// how many are left.
			for (Actor actor : cart.getParent().getChildren()) if (actor instanceof Fruit) fruits.add((Fruit) actor);
			for (int i = 0; i < count; i++) {
				// Fruits go 300 units ahead of the cart and 30 apart, at ground height, away from
				// the cart they rode in.
				float x = cart.getBodyX() + 300 + 30 * i;
				fruits.get(i).getBody().setTransform(ScreenHelper.WTB(x), ScreenHelper.WTB(groundY(x)), 0);
			}
		});
		frames(5);
	}

	private float finishX() {
		return ScreenHelper.mulInt(Configs.getMapLength(level, road) - ScreenHelper.MAX_SCREEN_WIDTH / 2);
	}

	private static void press(Actor actor) {
		run(() -> {
			// Only touchDown is sent, so the press stays held, like a throttle kept down.
			Vector2 p = screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
			stage().touchDown((int) p.x, (int) p.y, 0, Buttons.LEFT);
		});
	}

	@Test
	public void playNeedsPartsGasAndAHeavyEnoughBody() {
		run(() -> PreferencesHelper.setGas(0));
		open(0, 0);
		play();
		assertNotNull(find(OutOfGasPopup.class));
		assertNull(cart.getBody());
		click(withRegion(AssetsHelper.closeButtonTexture));
		settle();

		click(withRegion(AssetsHelper.trashButtonTexture));
		play();
		assertNotNull(label("You must draw at least one body or wheel"));
		assertNull(cart.getBody());

		// The main menu is shown first so that opening the road again reads the item level and
		// last cart set below.
		show(() -> game.showMainMenuScreen());
		run(() -> {
			PreferencesHelper.setGas(5);
			PreferencesHelper.setItemLvl(0, 0, 4);
			PreferencesHelper.saveLastCart("{wheelsIds:[0,0],wheelsCoords:[{x:-60,y:-40},{x:0,y:-40},{x:60,y:-40},{x:120,y:-40}],bodiesIds:[0],bodiesCoords:[{x:0,y:0},{x:3,y:0}]}");
		});
		open(0, 0);
		play();
		assertNotNull(label("Your body is too light. Please use more bodies or less wheels."));
		assertNull("the run is reset", cart.getBody());
		assertTrue(find(WorkshopPanel.class).isVisible());
	}

	@Test
	public void runBuildsTheCartDrivesCollectsCoinsAndLosesFruits() {
		open(0, 0);
		play(120);
		Array<Joint> joints = new Array<Joint>();
		cart.getBody().getWorld().getJoints(joints);
		assertEquals(2, joints.size);
		for (Joint joint : joints) assertEquals(JointType.WheelJoint, joint.getType());
		assertEquals(Configs.fruitsAmount[Configs.mapFruitsId[0][0]], findAll(Fruit.class).size());

		float startX = cart.getBodyX();
		// The first touch background region acts as the throttle; since it is never released, the
		// cart keeps driving for the next 120 frames.
		press(allWithRegion(AssetsHelper.touchBgTexture).get(0));
		frames(120);
		assertTrue("the throttle drives the cart", cart.getBodyX() > startX + 20);

		Coin coin = find(Coin.class);
		// Moving to the coin's centre puts the cart on it; the regex then looks for a nonzero coin
		// count that ends in 0.
		moveCartTo(coin.getX() + coin.getOriginX());
		frames(5);
		assertNotNull("the coins touched are counted", labelMatching("[1-9][0-9]*0"));

		int left = findAll(Fruit.class).size();
		dropFruits(1);
		// Out of 11 fruits, one more than were already gone is now lost: with all 11 still riding,
		// the label reads 1/11 fruits lost.
		assertNotNull(label((11 - left + 1) + "/11 fruits lost"));
		dropFruits(left - 1);
		assertNotNull(label("You have lost all your fruits!"));
		// Losing every fruit ends the run and costs one of the 5 gas a fresh start has.
		assertEquals(4, PreferencesHelper.getGas());
	}

	@Test
	public void everyBackgroundLayerCoversTheLeftEdgeOfTheView() {
		open(6, 0);
		frames(5);
		ParallaxBackground background = find(ParallaxBackground.class);
		// onRender measures inside a frame. A SpriteBatch whose five-argument draw only records
		// the leftmost x per texture is drawn into. The result is the largest gap between a
		// texture's leftmost x and the camera's left edge.
		float gap = onRender(() -> {
			Map<Texture, Float> left = new HashMap<Texture, Float>();
			SpriteBatch batch = new SpriteBatch() {
				@Override
				public void draw(Texture texture, float x, float y, float width, float height) {
					if (!left.containsKey(texture) || x < left.get(texture)) left.put(texture, x);
				}
			};
			background.draw(batch, 1);
			batch.dispose();
			Camera camera = stage().getCamera();
			float max = Float.NEGATIVE_INFINITY;
			for (float x : left.values()) max = Math.max(max, x - (camera.position.x - camera.viewportWidth / 2));
			return max;
		});
		assertTrue("a layer drifting right leaves no strip on the left: " + gap, gap <= 0);
	}

	private static int meshes() {
		// Keeps only the digits of the libGDX managed mesh status and parses them as a count, read
		// inside onRender.
		return onRender(() -> Integer.parseInt(Mesh.getManagedStatus().replaceAll("\\D", "")));
	}

	@Test
	public void leavingARoadReleasesItsScreen() {
		open(0, 0);
		int onTheRoad = meshes();
		click(withRegion(AssetsHelper.exitWorkshopButtonTexture));
		assertTrue(game.getScreen() instanceof ShopScreen);
		// Fewer meshes in the shop than on the road means the road screen's meshes were disposed
		// when it was left.
		assertTrue("the road's renderers are released, more than the shop takes", meshes() < onTheRoad);
	}

	@Test
	public void timeLimitCostsGas() throws Exception {
		open(1, 0);
		play(10);
		// timeElapsed is private to GameScreen, so reflection sets it to 121, enough to trigger
		// the out of time end checked below.
		Field time = GameScreen.class.getDeclaredField("timeElapsed");
		time.setAccessible(true);
		run(() -> {
			try {
				time.setFloat(screen(), 121f);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});
		frames(2);
		assertNotNull(label("You are out of time"));
		assertEquals(4, PreferencesHelper.getGas());
	}

	private int coinsEarned() throws Exception {
		Field coins = GameScreen.class.getDeclaredField("coinsEarned");
		coins.setAccessible(true);
		return coins.getInt(screen());
	}

	@Test
	public void finishWithAllFruitsPaysStarsCoinsAndADiamond() throws Exception {
		// One star is stored first, so a 3-star finish adds 2 new stars: 2 × 10000 = 20000 coins
		// on top of the run's own.
		run(() -> PreferencesHelper.setLevelRoadStars(0, 0, 1));
		open(0, 0);
		play(200);
		assertEquals("all fruits rest in the cart", 11, findAll(Fruit.class).size());
		moveCartTo(finishX() + 50);
		settle();
		assertNotNull(find(FinishPopup.class));
		assertNotNull(label("LEVEL COMPLETED"));
		assertEquals(3, PreferencesHelper.getLevelRoadStars(0, 0));
		assertTrue(PreferencesHelper.isLevelRoadOpen(0, 1));
		assertEquals("10000 coins for each new star", 20000 + coinsEarned(), PreferencesHelper.getCoins());
		assertEquals("a diamond for new 3 stars", 1, PreferencesHelper.getDiamonds());
		assertEquals(5, PreferencesHelper.getGas());

		click(withRegion(AssetsHelper.playWithBgButtonTexture));
		assertTrue(game.getScreen() instanceof LevelRoadMenuScreen);
		assertFalse(allWithRegion(AssetsHelper.roadTextures[0]).isEmpty());
	}

	@Test
	public void passingTheLastRoadOpensTheNextMap() {
		run(() -> PreferencesHelper.setLevelRoadOpen(0, 9, true));
		open(0, 9);
		play(200);
		assertTrue(findAll(Fruit.class).size() >= 0.6f * Configs.fruitsAmount[Configs.mapFruitsId[0][9]]);
		moveCartTo(finishX() + 50);
		settle();
		assertTrue(PreferencesHelper.isLevelOpen(1));
		click(withRegion(AssetsHelper.playWithBgButtonTexture));
		assertTrue(game.getScreen() instanceof LevelRoadMenuScreen);
		assertFalse("the next map's roads", allWithRegion(AssetsHelper.roadTextures[1]).isEmpty());
	}

	@Test
	public void aFinishWithNoNewStarPaysOnlyTheCoinsEarned() throws Exception {
		// With 2 stars stored, losing 2 of the 11 fruits keeps the result from beating them, so no
		// star coins or diamond are paid.
		run(() -> PreferencesHelper.setLevelRoadStars(0, 0, 2));
		open(0, 0);
		play(200);
		dropFruits(2);
		moveCartTo(finishX() + 50);
		settle();
		assertEquals("no better result keeps the stored stars", 2, PreferencesHelper.getLevelRoadStars(0, 0));
		assertEquals(coinsEarned(), PreferencesHelper.getCoins());
		assertEquals(0, PreferencesHelper.getDiamonds());
		assertTrue(PreferencesHelper.isLevelRoadOpen(0, 1));
	}

	@Test
	public void flipsAndAirTimePayBonuses() {
		open(0, 0);
		play(100);
		run(() -> {
			Array<Body> bodies = new Array<Body>();
			cart.getBody().getWorld().getBodies(bodies);
			for (Body body : bodies) {
				// Each dynamic body is lifted 30 Box2D units and the cart is spun at -12 rad/s,
				// clockwise in Box2D, so the fall yields both a frontflip and air time.
				if (body.getType() == BodyType.DynamicBody) body.setTransform(body.getPosition().x, body.getPosition().y + 30, body.getAngle());
			}
			cart.getBody().setAngularVelocity(-12);
		});
		waitForLabel("Frontflip! +300 coins!");
		waitForLabel("Air time! +40 coins!");
	}

	@Test
	public void finishBelowSixtyPercentCostsGasAndPlayRetries() {
		open(0, 0);
		play(200);
		// Dropping 5 of 11 leaves 6, about 55 %, under the 60 % a pass needs.
		dropFruits(5);
		moveCartTo(finishX() + 50);
		settle();
		assertNotNull(label("LEVEL FAILED"));
		assertEquals(0, PreferencesHelper.getLevelRoadStars(0, 0));
		assertFalse(PreferencesHelper.isLevelRoadOpen(0, 1));
		assertEquals(4, PreferencesHelper.getGas());

		click(withRegion(AssetsHelper.playWithBgButtonTexture));
		frames(2);
		assertTrue("the finish popup is gone", findAll(FinishPopup.class).isEmpty());
		assertTrue("a new run starts at the start", cart.getBodyX() < 100);
		assertEquals(11, findAll(Fruit.class).size());
	}

	@Test
	public void pauseBarPausesResumesTogglesSoundAndSpendsGasPastThirtyPercent() {
		open(0, 0);
		play(60);
		GameOverlap overlap = find(GameOverlap.class);
		Actor pause = withRegion(AssetsHelper.pauseButtonTexture);
		click(pause);
		assertTrue("paused", overlap.isVisible());
		// Position in Box2D units, compared exactly: no step may move the cart while paused.
		float x = cart.getBody().getPosition().x;
		frames(30);
		assertEquals("the world stands still", x, cart.getBody().getPosition().x, 0f);
		settle();
		click(withRegion(AssetsHelper.playWithBgButtonTexture));
		settle();
		assertFalse("resumed", overlap.isVisible());

		key(Keys.ESCAPE);
		assertTrue("the back key pauses a run", overlap.isVisible());
		settle();
		click(withRegion(AssetsHelper.soundOnButtonTexture).getParent());
		assertFalse(PreferencesHelper.isSoundEnabled());
		assertFalse(allWithRegion(AssetsHelper.soundOffButtonTexture).isEmpty());

		// The cart is still near the start, under 30 % of the map, so leaving costs no gas.
		click(withRegion(AssetsHelper.exitWithBgButtonTexture));
		assertEquals("no gas before 30 % of the map", 5, PreferencesHelper.getGas());
		assertNull(cart.getBody());
		assertTrue(find(WorkshopPanel.class).isVisible());
		key(Keys.ESCAPE);
		assertTrue("the back key leaves the workshop for the shop", game.getScreen() instanceof ShopScreen);

		open(0, 0);
		play(60);
		pause = withRegion(AssetsHelper.pauseButtonTexture);
		// Moved to 40 % of the map length, past the 30 % at which a restart costs gas.
		moveCartTo(Configs.getMapLength(0, 0) * 0.4f);
		click(pause);
		settle();
		click(withRegion(AssetsHelper.restartButtonTexture).getParent());
		assertEquals("one gas past 30 %", 4, PreferencesHelper.getGas());
		assertNotNull("the run restarts", cart.getBody());
		assertTrue(cart.getBodyX() < 100);
	}
}
