/*
 * Runs one playable road. The constructor builds a Box2D world with two walls, a ground strip
 * sampled from PerlinNoise and sensor coins, then a scene2d stage holding the parallax background,
 * terrain, the workshop panel for building the cart, brake and throttle pads, the HUD and a bottom
 * bar. startGame builds the cart bodies and fruits, and resetGame destroys them and lays out fresh
 * coins. Each render frame follows the cart with the camera, updates flips, air time, timer and
 * coins, checks for lost fruits, the finish line and time-out, applies input, steps the world, and
 * then removes the coins and fruits that the contact listener flagged. Filter group indices tie
 * physics to game logic: -1 is a cart part, -2 is ground or the right wall, 2 is a fruit and 3 is
 * a coin.
 */
package com.garvedor.carryoverthehill.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.BridgePlank;
import com.garvedor.carryoverthehill.actors.Cart;
import com.garvedor.carryoverthehill.actors.Coin;
import com.garvedor.carryoverthehill.actors.Fruit;
import com.garvedor.carryoverthehill.actors.GameMessageAlert;
import com.garvedor.carryoverthehill.actors.GameOverlap;
import com.garvedor.carryoverthehill.actors.GameScreenBottomBar;
import com.garvedor.carryoverthehill.actors.ParallaxBackground;
import com.garvedor.carryoverthehill.actors.ParallaxLayer;
import com.garvedor.carryoverthehill.actors.Particle;
import com.garvedor.carryoverthehill.actors.Terrain;
import com.garvedor.carryoverthehill.actors.WorkshopPanel;
import com.garvedor.carryoverthehill.actors.interfaces.CartItem;
import com.garvedor.carryoverthehill.actors.popups.FinishPopup;
import com.garvedor.carryoverthehill.actors.popups.MessagePopup;
import com.garvedor.carryoverthehill.actors.popups.OutOfGasPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PerlinNoise;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;
import com.garvedor.carryoverthehill.helpers.box2d.BodyBuilder;
import com.garvedor.carryoverthehill.helpers.box2d.JointBuilder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class GameScreen extends AbstractStageScreen implements ContactListener {

	/**
	 * Horizontal step between noise samples, in map units before ScreenHelper scaling. The ground
	 * edges and the coin scan both use it, so coins sit on the same x samples as the ground
	 * vertices.
	 */
	private final static int SLICE_WIDTH = 10;
	
	private ArrayList<Coin> coins = new ArrayList<Coin>();

	private Array<Fruit> fruits;
	private int fruitsAmount = 0;

	private Array<BridgePlank> bridgePlanks;

	private Cart cart;

	/**
	 * A static body that gets one edge fixture per slice. groundEdge is the one shape reused for
	 * every fixture, and groundFixture carries group -2.
	 */
	private Body groundBody;
	private EdgeShape groundEdge;
	private FixtureDef groundFixture;

	private BodyBuilder bodyBuilder;
	private JointBuilder jointBuilder;

	private Terrain terrain;

	//ui - 2D
	private Group uiGroup;
	private ParallaxBackground parallaxBg;
	private WorkshopPanel workshopPanel;
	private GameOverlap whiteOverlapImage;
	/**
	 * HUD shown only while a run is active. It starts transparent and hidden, and startGame fades
	 * it in.
	 */
	private Group uiGameGroup;
	/**
	 * Holds the cart, fruits, coins and fruit particles, so they draw above the terrain and below
	 * the workshop and UI.
	 */
	private Group uiGameObjectsGroup;
	private Image buildBgImage;

	/**
	 * Each pad has two images. The Bg image receives touches, and the Touch image is a
	 * non-touchable highlight that fades and scales on press.
	 */
	private Image uiBreakTouchImage;
	private Image uiBreakBgImage;
	private Image uiThrottleTouchImage;
	private Image uiThrottleBgImage;

	private Image timeImage;
	private Label timeLabel;
	private Label fruitsLostLabel;

	private Image coinsImage;
	private Label coinsLabel;

	private Image indicatorBgImage;
	/**
	 * Progress bar that render scales along x by how far the cart is toward finishX.
	 */
	private Image indicatorImage;

	private GameScreenBottomBar bottomBar;
	
	//box2d
	private World world;
	private Box2DDebugRenderer debugRenderer;
	
	/**
	 * True between startGame and resetGame. It gates camera following, stats, input and the
	 * physics step.
	 */
	private boolean isGameStarted = false;
	/**
	 * Number of current contacts between group -1 cart fixtures and group -2 ground fixtures.
	 * beginContact raises it and endContact lowers it, and zero means the cart is in the air.
	 */
	private int cartCollisionWithGroundCount = 0;

	/**
	 * Set by the pad listeners. render also reads the left and right arrow keys directly.
	 */
	private boolean isThrottlePushed = false;
	private boolean isBreakPushed = false;

	/**
	 * isPaused changes only through togglePause. isGameFinished is set by setFinishedGame and
	 * cleared by resetGame. Once finished, physics and camera keep running even while paused.
	 */
	private boolean isPaused = false;
	private boolean isGameFinished = false;
	private float timeElapsed = 0f;
	private float airTimeElapsed = 0f;
	private float airTimeLastShow = 0f;
	private int airTimeCount = 0;
	private int coinsEarned = 0;

	/**
	 * rotatedAngle follows the cart body rotation. lastFlippedAngle is the rotation when the last
	 * flip was paid, and flipsCount is the combo index, reset on ground contact.
	 */
	private float rotatedAngle = 0f;
	private float lastFlippedAngle = 0f;
	private int flipsCount = 0;

	private final int level;
	private final int roadId;

	/**
	 * Kept so resetGame can take the popup off the stage.
	 */
	private FinishPopup finishPopup;

	public GameScreen(CarryOverTheHillGame g, int level, int roadId) 
	{
		// Order matters. initializeBox2D creates the world, cart and terrain that
		// initializeScene2D adds to groups, and generateCoins needs both bodyBuilder and
		// uiGameObjectsGroup. Only then is the saved cart layout loaded.
		super(g);
		
		//save game info
		this.level = level;
		this.roadId = roadId;

		//init fruits
		fruits = new Array<Fruit>();
		
		//init box2d and scene2d
		initializeBox2D();
		initializeScene2D();
		generateCoins();
		
		//try to load last cart setup
		cart.deserialize(PreferencesHelper.getSavedLastCart());
	}

	private void initializeBox2D(){
		// Gravity is only vertical and comes per level from Configs.mapGravities. The screen
		// itself is the contact listener.
		world = new World(new Vector2(0, Configs.mapGravities[level]), true);
		world.setContactListener(this);

		debugRenderer = new Box2DDebugRenderer();

		bodyBuilder = new BodyBuilder(world);
		jointBuilder = new JointBuilder(world);

		// Only the actor exists here. Its physics bodies are created by cart.build in startGame.
		cart = new Cart();

		//left wall & right wall
		bodyBuilder.position(ScreenHelper.WTB(ScreenHelper.mul(-200)), 0)
			.type(BodyDef.BodyType.StaticBody)
			.fixture(bodyBuilder.fixtureDefBuilder()
					.boxShape(0.05f, ScreenHelper.mul(20.24f))
					.friction(0))
			.build();

		// The right wall sits past the map end. Unlike the left wall, which keeps default group 0,
		// it has group -2, so beginContact treats it as ground: wheel contacts count toward
		// cartCollisionWithGroundCount and fruits touching it are flagged as lost.
		bodyBuilder.position(ScreenHelper.WTB(ScreenHelper.mulInt((Configs.getMapLength(level, roadId) + 2800 - (ScreenHelper.MAX_SCREEN_WIDTH / 2)))), 0)
			.type(BodyDef.BodyType.StaticBody)
			.fixture(bodyBuilder.fixtureDefBuilder()
					.boxShape(0.05f, ScreenHelper.mul(20.24f))
					.groupIndex((short)-2)
					.friction(0))
			.build();

		//ground creation with Box2D
		terrain = new Terrain(level, roadId);
		
		BodyDef bd = new BodyDef();    
		bd.type = BodyDef.BodyType.StaticBody;
		groundBody = world.createBody(bd);
		groundEdge = new EdgeShape();

		groundFixture = new FixtureDef();
		// Every ground fixture is in group -2, and beginContact depends on that value.
		groundFixture.filter.groupIndex = -2;
		groundFixture.shape = groundEdge;
		groundFixture.friction = Configs.mapFrictions[level];
		groundFixture.restitution=0f;
		
		// Every ground x is shifted left by cutoff / 2. generateCoins uses the same shift, so
		// coins line up with the ground.
		float cutoff = ScreenHelper.div(camera.getVirtualViewport().getWidth());
		//ground reaches past the map end
		int nextMapLength = Configs.getMapLength(level, roadId) + 1024 + 4048;
		int counter = 0;
		
		//create map shape with perlinNoise
		float currentY = PerlinNoise.getNextY(counter, level, roadId);
		while(counter < nextMapLength){
			// Each edge joins the sample at counter to the sample at counter + SLICE_WIDTH.
			// Consecutive edges therefore share endpoints, and only one new noise value is
			// computed per slice.
			float prevY = currentY;
			currentY = PerlinNoise.getNextY(counter+SLICE_WIDTH, level, roadId);
			
			// x passes through ScreenHelper.mul before WTB, while the noise y goes straight to
			// WTB. generateCoins treats y the same way.
			groundEdge.set(
					ScreenHelper.WTB(ScreenHelper.mul(counter - cutoff / 2)), ScreenHelper.WTB(prevY),
					ScreenHelper.WTB(ScreenHelper.mul((counter + SLICE_WIDTH) - cutoff / 2)), ScreenHelper.WTB(currentY)
					);
			// Box2D copies the shape into each new fixture, so re-setting groupEdge on the next
			// pass leaves earlier fixtures unchanged.
			groundBody.createFixture(groundFixture);
			counter += SLICE_WIDTH;
		}
	}
	
	private void initializeScene2D(){
		//start ui buttons
		uiGroup = new Group();

		uiGameGroup = new Group();
		uiGameGroup.getColor().a = 0;
		uiGameGroup.setVisible(false); 
		
		uiBreakBgImage = new Image(AssetsHelper.touchBgTexture);
		uiBreakBgImage.setPosition(ScreenHelper.mul(-280) - AssetsHelper.touchBgTexture.getRegionWidth()/2, ScreenHelper.mul(-130) - AssetsHelper.touchBgTexture.getRegionHeight()/2);
		uiBreakBgImage.getColor().a = 0.5f;
		// touchDown returns true so scene2d delivers the matching touchUp to this image. The
		// listener reads uiBreakTouchImage when a touch happens, so it can be assigned further
		// below.
		uiBreakBgImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				isBreakPushed = true;

				uiBreakTouchImage.addAction(Actions.parallel(Actions.fadeIn(0.4f), Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.circle)));
				uiBreakBgImage.addAction(Actions.fadeIn(0.4f));
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				isBreakPushed = false;

				uiBreakTouchImage.addAction(Actions.parallel(Actions.fadeOut(0.4f), Actions.scaleTo(0.6f, 0.6f, 0.3f, Interpolation.circle)));
				// Release snaps the background back to half alpha instead of fading it.
				uiBreakBgImage.getColor().a = 0.5f;
			}
		});

		uiBreakTouchImage = new Image(AssetsHelper.touchBreakTexture);
		uiBreakTouchImage.setPosition(ScreenHelper.mul(-280) - AssetsHelper.touchBreakTexture.getRegionWidth()/2, ScreenHelper.mul(-130) - AssetsHelper.touchBreakTexture.getRegionHeight()/2);
		uiBreakTouchImage.setOrigin(AssetsHelper.touchBreakTexture.getRegionWidth() / 2, AssetsHelper.touchBreakTexture.getRegionHeight() / 2);
		// The highlight takes no touches. It starts invisible at 0.6 scale and grows to full size
		// while pressed.
		uiBreakTouchImage.setTouchable(Touchable.disabled);
		uiBreakTouchImage.getColor().a = 0;
		uiBreakTouchImage.setScale(0.6f);

		uiThrottleBgImage = new Image(AssetsHelper.touchBgTexture);
		uiThrottleBgImage.setBounds(ScreenHelper.mul(280) - AssetsHelper.touchBgTexture.getRegionWidth()/2, ScreenHelper.mul(-130) - AssetsHelper.touchBgTexture.getRegionHeight()/2, AssetsHelper.touchBgTexture.getRegionWidth(), AssetsHelper.touchBgTexture.getRegionHeight());
		uiThrottleBgImage.setOrigin(AssetsHelper.touchBgTexture.getRegionWidth() / 2, AssetsHelper.touchBgTexture.getRegionHeight() / 2);
		// Rotation of 180 degrees about the centre origin mirrors the shared pad background for
		// the right side. setBounds gives the image the size that the centred origin needs.
		uiThrottleBgImage.setRotation(180f);
		uiThrottleBgImage.getColor().a = 0.5f;
		uiThrottleBgImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				isThrottlePushed = true;

				uiThrottleTouchImage.addAction(Actions.parallel(Actions.fadeIn(0.4f), Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.circle)));
				uiThrottleBgImage.addAction(Actions.fadeIn(0.4f));
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				isThrottlePushed = false;

				uiThrottleTouchImage.addAction(Actions.parallel(Actions.fadeOut(0.4f), Actions.scaleTo(0.6f, 0.6f, 0.3f, Interpolation.circle)));
				uiThrottleBgImage.getColor().a = 0.5f;
			}
		});

		uiThrottleTouchImage = new Image(AssetsHelper.touchThrottleTexture);
		uiThrottleTouchImage.setBounds(ScreenHelper.mul(280) - AssetsHelper.touchThrottleTexture.getRegionWidth()/2, ScreenHelper.mul(-130) - AssetsHelper.touchThrottleTexture.getRegionHeight()/2, AssetsHelper.touchThrottleTexture.getRegionWidth(), AssetsHelper.touchThrottleTexture.getRegionHeight());
		uiThrottleTouchImage.setOrigin(AssetsHelper.touchThrottleTexture.getRegionWidth() / 2, AssetsHelper.touchThrottleTexture.getRegionHeight() / 2);
		uiThrottleTouchImage.setTouchable(Touchable.disabled);
		uiThrottleTouchImage.getColor().a = 0;
		uiThrottleTouchImage.setScale(0.4f);

		Color lblColor;
		// Dark maps get light text and light maps get dark text.
		if(!Configs.mapIsDark[level]) lblColor = AssetsHelper.darkTextColor; else lblColor = AssetsHelper.lightTextColor;
		
		// UI coordinates are centred on the camera, because uiGroup is moved to the camera
		// position every frame. This row lies 70 scaled units below the top edge.
		final float upMenuHeight = (camera.getVirtualViewport().getHeight() / 2 - ScreenHelper.mul(70));
		timeImage = new Image(Configs.mapIsDark[level] ? AssetsHelper.timeLightTexture : AssetsHelper.timeDarkTexture);
		timeImage.setPosition(-camera.getVirtualViewport().getWidth() / 2 + ScreenHelper.mul(220), upMenuHeight);
		// Timer elements appear only when the road has a positive time limit. render later
		// overrides the visibility of fruitsLostLabel based on fruits lost.
		timeImage.setVisible(Configs.mapTimeLimit[level][roadId] > 0);

		timeLabel = new Label("00:00:00", new Label.LabelStyle(AssetsHelper.pluto21Font, lblColor));
		timeLabel.setPosition(-camera.getVirtualViewport().getWidth() / 2 + ScreenHelper.mul(260), ScreenHelper.mul(2) + upMenuHeight);
		timeLabel.setVisible(Configs.mapTimeLimit[level][roadId] > 0);

		fruitsLostLabel = new Label("0/1 fruits lost", new Label.LabelStyle(AssetsHelper.pluto14Font, Configs.mapIsDark[level] ? AssetsHelper.lightTextColor : AssetsHelper.darkTextColor));
		fruitsLostLabel.setPosition(-camera.getVirtualViewport().getWidth() / 2 + ScreenHelper.mul(80), upMenuHeight - timeLabel.getHeight() + ScreenHelper.mul(14));
		fruitsLostLabel.setVisible(Configs.mapTimeLimit[level][roadId] > 0);

		coinsImage = new Image(AssetsHelper.coinMediumTexture);
		coinsImage.setPosition(-camera.getVirtualViewport().getWidth() / 2 + ScreenHelper.mul(40), upMenuHeight);

		coinsLabel = new Label("0", new Label.LabelStyle(AssetsHelper.pluto21Font, lblColor));
		coinsLabel.setPosition(-camera.getVirtualViewport().getWidth() / 2 + ScreenHelper.mul(80), ScreenHelper.mul(2) + upMenuHeight);

		indicatorBgImage = new Image(Configs.mapIsDark[level] ? AssetsHelper.indicatorBgLightTexture : AssetsHelper.indicatorBgDarkTexture);
		indicatorBgImage.setPosition(-camera.getVirtualViewport().getWidth() / 2, camera.getVirtualViewport().getHeight() / 2 - ScreenHelper.mul(15));
		indicatorBgImage.setWidth(camera.getVirtualViewport().getWidth());

		indicatorImage = new Image(AssetsHelper.indicatorPassedTexture);
		indicatorImage.setPosition(-camera.getVirtualViewport().getWidth() / 2, camera.getVirtualViewport().getHeight() / 2 - ScreenHelper.mul(15));
		
		// Insertion order is draw order. The pad backgrounds go in last, so they sit on top of
		// their highlights and receive the touches.
		uiGameGroup.addActor(timeImage);
		uiGameGroup.addActor(timeLabel);
		uiGameGroup.addActor(fruitsLostLabel);
		uiGameGroup.addActor(coinsImage);
		uiGameGroup.addActor(coinsLabel);
		uiGameGroup.addActor(indicatorBgImage);
		uiGameGroup.addActor(indicatorImage);
		uiGameGroup.addActor(uiBreakTouchImage);
		uiGameGroup.addActor(uiThrottleTouchImage);
		uiGameGroup.addActor(uiThrottleBgImage);
		uiGameGroup.addActor(uiBreakBgImage);

		whiteOverlapImage = new GameOverlap();
		whiteOverlapImage.setVisible(false);
		whiteOverlapImage.getColor().a = 0;
		
		// The pause overlay is added after the HUD so it dims it. bottomBar is added later still
		// and stays above the overlay.
		uiGroup.addActor(uiGameGroup);
		uiGroup.addActor(whiteOverlapImage);

		parallaxBg = new ParallaxBackground();

		// Layers are added in reverse index order, from mapParallaxAmount - 1 down to 0.
		for (int i = Configs.mapParallaxAmount[level] - 1; i >= 0; --i) {
			parallaxBg.addLayer(new ParallaxLayer(
					AssetsHelper.parallaxBackgroundTextures[i], 
					Configs.mapParallaxRatioX[level][i], 
					Configs.mapParallaxRatioY[level][i], 
					Configs.mapParallaxSpeedX[level][i], 
					Configs.mapParallaxSpeedY[level][i], 
					Configs.mapParallaxCameraSnapY[level][i]
					));
		}
		
		//add game stage groups (for draw order)
		uiGameObjectsGroup = new Group();
		if(bridgePlanks != null){
			for(BridgePlank bridgePlank : bridgePlanks) uiGameObjectsGroup.addActor(bridgePlank);
		}
		uiGameObjectsGroup.addActor(cart);
		// fruits is still empty during construction. generateFruits adds its own actors when a run
		// starts.
		for(Fruit fruit : fruits) uiGameObjectsGroup.addActor(fruit);
		
		workshopPanel = new WorkshopPanel(cart, level, roadId, camera.getVirtualViewport().getHeight());
		workshopPanel.addListener(new WorkshopPanel.WorkshopPanelListener() {
			@Override
			public void onPlayClick() {
				// Play needs non-zero amounts in both item category 0 and category 1. With no gas,
				// an out-of-gas popup appears at half scale instead.
				if(cart.getItemAmount(0) != 0 && cart.getItemAmount(1) != 0){
					if(PreferencesHelper.getGas() == 0){
						OutOfGasPopup outOfGas = new OutOfGasPopup();
						outOfGas.setScale(0.5f);
						stage.addActor(outOfGas);
					} else {
						startGame();
						
						//check if body is not too light
						if(cart.getItemAmount(0) > 0){
							// The cart is built first so its masses can be read. The
							// body-to-wheels mass ratio must be at least 1; for example, body mass
							// 3 with wheel mass 4 gives 0.75, which undoes the start and shows the
							// message.
							float weight = cart.getBody().getMass() / cart.getWheelsTotalMass();
							if(weight < 1f){
								resetGame();
								uiGroup.addActor(new MessagePopup("Your body is too light. Please use more bodies or less wheels.", 2.5f, true));
							}
						}
					}
				} else {
					uiGroup.addActor(new MessagePopup("You must draw at least one body or wheel", 2.5f, true));
				}
			}

			@Override
			public void onExitClick() {
				game.showShopMenuScreen(level, roadId);
			}
		});
		
		buildBgImage = new Image(AssetsHelper.buildInfoTexture);
		buildBgImage.setPosition(-AssetsHelper.buildInfoTexture.getWidth() / 2, -AssetsHelper.buildInfoTexture.getHeight() / 2);
		buildBgImage.setOrigin(AssetsHelper.buildInfoTexture.getWidth() / 2, AssetsHelper.buildInfoTexture.getHeight() / 2);
		buildBgImage.setScale(0.5f);
		
		bottomBar = new GameScreenBottomBar(camera.getVirtualViewport().getHeight());
		// The bar sits below the bottom edge and is hidden until a run starts.
		bottomBar.setPosition(0, -camera.getVirtualViewport().getHeight() / 2 - ScreenHelper.mulInt(105));
		bottomBar.setVisible(false);
		bottomBar.addListener(new GameScreenBottomBar.GameScreenBottomBarListener() {
			@Override
			public void onPauseClick() {
				// Pause is ignored after finishing, because the finish path has already paused the
				// game behind its popup.
				if(!isGameFinished) togglePause();
			}

			@Override
			public void onExitClick() {
				// Leaving an unfinished run after the cart has passed 30% of the map length costs
				// one gas. For example, x / length = 0.35 charges it, and 0.25 does not.
				if(!isGameFinished && ((cart.getBodyX() / Configs.getMapLength(level, roadId)) > 0.3f)) PreferencesHelper.setGas(PreferencesHelper.getGas() - 1);
				
				resetGame();
			}

			@Override
			public void onRestartClick() {
				// Same gas rule as exit. startGame checks gas again after the reset.
				if(!isGameFinished && ((cart.getBodyX() / Configs.getMapLength(level, roadId)) > 0.3f)) PreferencesHelper.setGas(PreferencesHelper.getGas() - 1);
				
				resetGame();
				startGame();
			}

			@Override
			public void onPlayClick() {
				if(isGameFinished){
					// After a finish, keeping at least 60% of fruits moves on, and less retries
					// the road. For example, 5 of 8 is 0.625 and moves on, while 4 of 8 is 0.5 and
					// retries. Road 9 of a level below 9 leads to the next level; anything else
					// returns to this level's road list.
					if(((float)fruits.size / fruitsAmount) >= 0.6f){
						//check if it was last road
						if(roadId == 9 && level < 9){
							//travel to next level
							game.showLevelRoadMenuScreen(level + 1);
						} else {
							//back to road selection of this level
							game.showLevelRoadMenuScreen(level);
						}
					} else {
						//we need to try one more time to get at least 60% of fruits
						resetGame();
						startGame();
					}
				} else {
					//resume game
					togglePause();
				}
			}
		});
		
		uiGroup.addActor(bottomBar);

		//add actors to scene
		stage.addActor(parallaxBg);
		stage.addActor(terrain);
		stage.addActor(buildBgImage);
		stage.addActor(uiGameObjectsGroup);
		stage.addActor(workshopPanel);
		stage.addActor(uiGroup);
	}
	
	/**
	 * Lifecycle pause only pauses a run that is started, not finished and not already paused.
	 */
	@Override
	public void pause(){
		super.pause();
		
		if(!isPaused && !isGameFinished){
			if(isGameStarted){
				togglePause();
			}
		}
	}

	/**
	 * The single switch for isPaused. clearActions first stops any earlier fade from overriding
	 * the new one. Pausing expands the bar, fades out and disables the pads, and shows the
	 * touch-blocking overlay. Unpausing does the reverse.
	 */
	private void togglePause(){
		isPaused = !isPaused;

		if(!isPaused){
			//unpause
			bottomBar.collapse();

			uiBreakBgImage.clearActions();
			uiBreakBgImage.addAction(Actions.fadeIn(0.4f));

			uiThrottleBgImage.clearActions();
			uiThrottleBgImage.addAction(Actions.fadeIn(0.4f));

			uiBreakBgImage.setTouchable(Touchable.enabled);
			uiThrottleBgImage.setTouchable(Touchable.enabled);

			// The overlay stops taking touches at once, but it is hidden only after its 0.3 s fade
			// ends.
			whiteOverlapImage.setTouchable(Touchable.disabled);

			whiteOverlapImage.addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
				@Override
				public void run() {
					whiteOverlapImage.setVisible(false);
				}
			})));
		} else {
			//pause
			bottomBar.expand();

			uiBreakBgImage.clearActions();
			uiBreakBgImage.addAction(Actions.fadeOut(0.4f));

			uiThrottleBgImage.clearActions();
			uiThrottleBgImage.addAction(Actions.fadeOut(0.4f));

			uiBreakBgImage.setTouchable(Touchable.disabled);
			uiThrottleBgImage.setTouchable(Touchable.disabled);

			whiteOverlapImage.setTouchable(Touchable.enabled);
			whiteOverlapImage.setVisible(true);
			whiteOverlapImage.addAction(Actions.alpha(0.5f, 0.3f));
		}
	}
	
	private void startGame(){
		// Calls during a run do nothing. With no gas, only the popup is shown and the run does not
		// start.
		if(!isGameStarted){
			if(PreferencesHelper.getGas() == 0){
				uiGroup.addActor(new OutOfGasPopup());
			} else {
				if(isPaused) togglePause();
				cart.build(bodyBuilder, jointBuilder);
				generateFruits();
				isGameStarted = true;
				// This cancels a fade-out that resetGame may still be running. Without it, that
				// sequence's final step would hide the HUD again right after a restart.
				uiGameGroup.clearActions();
				bottomBar.setVisible(true);
				buildBgImage.setVisible(false);
				workshopPanel.setVisible(false);
				workshopPanel.collapse();

				uiGameGroup.setVisible(true);
				uiGameGroup.addAction(Actions.fadeIn(1f));
			}
		}
	}
	
	public void resetGame(){
		// Does nothing unless a run is active. The cart returns to its start, the camera to the
		// origin and all run stats to zero. Coins are destroyed and laid out again, so collected
		// ones come back. Fruits are destroyed and are recreated by the next startGame.
		if(isGameStarted){
			if(finishPopup != null){
				finishPopup.remove();
				finishPopup = null;
			}
			
			cart.resetToStart(world);

			camera.setPosition(0, 0);
			isGameStarted = false;
			isGameFinished = false;
			lastFlippedAngle = 0f;
			flipsCount = 0;
			airTimeElapsed = 0f;
			timeElapsed = 0f;
			coinsEarned = 0;
			cartCollisionWithGroundCount = 0;
			if(isPaused) togglePause();
			
			resetCoins();
			generateCoins();
			resetFruits();

			// Restores the normal color, since render turns the label red when fewer than 60% of
			// fruits remain.
			fruitsLostLabel.getStyle().fontColor = Configs.mapIsDark[level] ? AssetsHelper.lightTextColor : AssetsHelper.darkTextColor;
			
			uiGameGroup.clearActions();
			bottomBar.collapse();
			bottomBar.setVisible(false);
			buildBgImage.setVisible(true);
			workshopPanel.setVisible(true);
			workshopPanel.expand();
			
			// The HUD fades out first and becomes invisible only when the fade ends.
			uiGameGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.run(new Runnable() {
				@Override
				public void run() {
					uiGameGroup.setVisible(false);
				}
			})));
			
			showInterstitialAd();
		}
	}
	
	private void generateFruits(){
		boolean zombieFruits = false;
		// Cart item (1, 8) shrinks fruits to 0.8 size. Item (1, 9) lowers the count to 80%,
		// truncated: 10 becomes 8 and 7 becomes 5.
		if(cart.getItemAmount(1, 8) > 0) zombieFruits = true;
		
		float fruitsPercent = 1.0f;
		if(cart.getItemAmount(1, 9) > 0) fruitsPercent = 0.8f;
		
		fruitsAmount = (int)(fruitsPercent * Configs.fruitsAmount[Configs.mapFruitsId[level][roadId]]);
		for(int i=0 ; i<fruitsAmount ; i++){
			Body body = bodyBuilder.position(ScreenHelper.mul(MathUtils.random(-0.2f, 0.2f)), ScreenHelper.mul(MathUtils.random(1.5f, 3f)))
				.type(BodyDef.BodyType.DynamicBody)
				.fixture(bodyBuilder.fixtureDefBuilder()
					.circleShape((zombieFruits ? 0.8f : 1f) * ScreenHelper.WTB(AssetsHelper.fruitsTexture[Configs.mapFruitsId[level][roadId]].getRegionWidth() / 2))
						.restitution(0.2f)
						.friction(0.1f)
						.density(2.0f)
						.groupIndex((short)2))
				.build();

			// Keeps fruit bodies simulated instead of letting Box2D put them to sleep at rest.
			body.setSleepingAllowed(false);
			Fruit fruit = new Fruit(AssetsHelper.fruitsTexture[Configs.mapFruitsId[level][roadId]], body);
			fruit.setScale(zombieFruits ? 0.8f : 1f);

			fruits.add(fruit);
		}
		
		for(Fruit fruit : fruits) uiGameObjectsGroup.addActor(fruit);
	}
	
	private void resetFruits(){
		// Fruits already lost were destroyed in removeGroundedFruits and left the list, so only
		// the remaining bodies are destroyed here.
		for(Fruit fruit : fruits){
			world.destroyBody(fruit.getBody());
			fruit.remove();
		}
		fruits.clear();
	}
	
	@Override
	public void hide(){
		//save last setup on hide game screen
		PreferencesHelper.saveLastCart(cart.serialize());
		super.hide();
	}

	@Override
	public void dispose(){
		super.dispose();
		// The world is disposed last, after the shape this screen created itself.
		whiteOverlapImage.dispose();
		debugRenderer.dispose();
		groundEdge.dispose();
		world.dispose();
	}

	private void generateCoins(){
		int howManyCoins = 0;
		float lastCoinX = 0;
		int coinGroup = 1;
		float cutoff = ScreenHelper.div(camera.getVirtualViewport().getWidth());
		//generate coins on map
		for(float x = 0 ; x < Configs.getMapLength(level, roadId) + 2048 ; x+=SLICE_WIDTH){
			float y = PerlinNoise.getNextY(x, level, roadId);
			if(x < Configs.getMapLength(level, roadId) && x >= 2024 * coinGroup){
				//add coins only if coins are in range
				if(x - lastCoinX >= 60){
					lastCoinX = x;
					Body body = bodyBuilder.type(BodyDef.BodyType.StaticBody)
						.position(ScreenHelper.WTB(ScreenHelper.mul(x - cutoff / 2)), ScreenHelper.WTB(ScreenHelper.mul(40) + y))
						.fixture(bodyBuilder.fixtureDefBuilder()
							.circleShape(ScreenHelper.WTB(AssetsHelper.coinMediumTexture.getRegionWidth() / 2))
							.isSensor(true)
							.groupIndex((short)3))
						.build();

					coins.add(new Coin(body, 10));
					howManyCoins++;

					if(howManyCoins == 7){
						howManyCoins = 0;
						coinGroup++;
					}
				}
			}
		}

		// coins is empty before this call, at construction and after resetCoins, so each coin
		// actor is added once.
		for(Coin coin : coins) uiGameObjectsGroup.addActor(coin);
	}
	
	private void resetCoins(){
		// Collected coins already left the list in removeCollectedCoins, so each body is destroyed
		// only once.
		for(Coin coin : coins){
			world.destroyBody(coin.getBody());
			coin.remove();
		}
		coins.clear();
	}
	
	@Override
	public void render(float delta) {
		// The world advances by a fixed 1/60 × 0.6 = 0.01 s per rendered frame, whatever delta is.
		// The clamped delta drives only stats and stage actions; for example, a 0.1 s hitch counts
		// as 0.0333 s.
		final float deltaRatio = 0.6f;
		//camera
		float maximumDelta = 1f / 30f; //30fps min
		delta = Math.min(delta, maximumDelta);

		if(isGameStarted){
			//zoom
			camera.zoom = 1f;
			
			//moving camera
			if(cart.getBody() != null && (!isPaused || isGameFinished)){
				float cameraMove = 0.1f;
				// The camera moves 10% of the way toward its target each frame. The target is the
				// cart position plus its body centre offset, plus 150 scaled units ahead in x.
				camera.position.x += ((cart.getBodyX() + ScreenHelper.BTW(cart.getCartBodyCenterX()) + ScreenHelper.mul(150)) - camera.position.x) * cameraMove;
				
				float bodyY = cart.getBodyY() + ScreenHelper.BTW(cart.getCartBodyCenterY()) + ScreenHelper.mul(30);
				// The vertical target never goes below -749 scaled units.
				if(bodyY < ScreenHelper.mulInt(-749)) bodyY = ScreenHelper.mulInt(-749);
				
				camera.position.y += (bodyY - camera.position.y) * cameraMove;
			}
		} else {
			// Before a run the camera is zoomed in on the workshop.
			camera.zoom = 0.5f;
		}

		super.render(delta);

		if(isGameStarted){
			if(!isGameFinished && !isPaused){
				//STATS
				timeElapsed += delta;
	
				//reset flips combo when touching ground
				if(cartCollisionWithGroundCount > 0){
					flipsCount = 0;
				}
	
				//front flip
				rotatedAngle += (cart.getBodyRotation() - rotatedAngle);
	
				// A drop of 360 or more since the last paid flip counts as a front flip. The combo
				// bonus is 300 + 100 × index, with the index capped at 5, paying 300, 400 and so
				// on up to 800; the third flip in a combo pays 500. Both flip kinds share
				// flipsCount.
				if((lastFlippedAngle - rotatedAngle) >= 360f){
					//front flip, yea!
					AssetsHelper.playSound(AssetsHelper.bonusSound);
	
					lastFlippedAngle = rotatedAngle;
	
					int bonusIndex;
					if(flipsCount < 6){
						bonusIndex = flipsCount++;
					} else {
						bonusIndex = 6 - 1;
					}
	
					int bonusRev = 300 + 100 * bonusIndex;
	
					uiGroup.addActor(new GameMessageAlert("Frontflip! +" + bonusRev + " coins!"));
					coinsEarned += bonusRev;
				}
	
				//back flip
				if((lastFlippedAngle - rotatedAngle) <= -360f){
					//back flip, yea!
					AssetsHelper.playSound(AssetsHelper.bonusSound);
	
					lastFlippedAngle = rotatedAngle;
	
					int bonusIndex;
					if(flipsCount < 6){
						bonusIndex = flipsCount++;
					} else {
						bonusIndex = 6 - 1;
					}
	
					int bonusRev = 300 + 100 * bonusIndex;
	
					uiGroup.addActor(new GameMessageAlert("Backflip! +" + bonusRev + " coins!"));
					coinsEarned += bonusRev;
				}
	
				//air time
				if(cartCollisionWithGroundCount > 0){
					airTimeCount = 0;
					airTimeElapsed = 0;
					airTimeLastShow = 0;
				} else {
					airTimeElapsed += delta;
				}
	
				// The first bonus comes after 2.2 s in the air, and each later one 1.8 s after the
				// previous one. airTimeCount is raised before pricing, so the bonuses are 40, 50,
				// 60 and so on.
				if(airTimeElapsed >= 2.2f && airTimeElapsed >= airTimeLastShow){
					AssetsHelper.playSound(AssetsHelper.bonusSound);
	
					airTimeLastShow = airTimeElapsed + 1.8f;
					airTimeCount++;
	
					int bonusRev = 50 + (airTimeCount - 2) * 10;
	
					uiGroup.addActor(new GameMessageAlert("Air time! +" + bonusRev + " coins!"));
					coinsEarned += bonusRev;
				}
	
				// Shows saved coins plus this run's earnings. Saved coins change only at the
				// finish, and US grouping turns 12345 into 12,345.
				float coinsAmount = PreferencesHelper.getCoins() + coinsEarned;
				coinsLabel.setText("" + NumberFormat.getNumberInstance(Locale.US).format(coinsAmount));
	
				// setFinishedGame stops this whole block from the next frame on, so the loss is
				// charged once. The popup's callback resets the game.
				if(fruits.size == 0){
					//all fruits are lost
					getGame().getMobileHelper().trackTime("play_m", MathUtils.round(timeElapsed * 1000), Configs.mapNames[level], "All fruits losted");

					//remove one gas
					PreferencesHelper.setGas(PreferencesHelper.getGas() - 1);
	
					setFinishedGame();
					uiGroup.addActor(new MessagePopup("You have lost all your fruits!", 2.5f, false, new Runnable() {
						@Override
						public void run() {
							resetGame();
						}
					}));
				}
	
				//check for finish
				float finishX = ScreenHelper.mulInt(Configs.getMapLength(level, roadId) - (ScreenHelper.MAX_SCREEN_WIDTH / 2));
				if(cart.getBody() != null && cart.getBodyX() > finishX){
					setFinishedGame();
	
					//calculate stars (1, 2 or 3)
					float fruitsPercent = (float)fruits.size / fruitsAmount;
					int stars = 0;
					if(fruitsPercent == 1f){
						stars = 3;
					} else if(fruitsPercent >= 0.8f){
						stars = 2;
					} else if(fruitsPercent >= 0.6f){
						stars = 1;
					}
	
					getGame().getMobileHelper().trackEvent("Finish", Configs.mapNames[level], "Road " + (roadId+1), (long)stars);
					
					stage.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
						@Override
						public void run() {
							game.getMobileHelper().showFullAd();
						}
					})));
					
					//open next road
					if(fruitsPercent >= 0.6f){
						if(roadId < 9){
							PreferencesHelper.setLevelRoadOpen(level, roadId+1, true);
						} else if(level < 9){
							PreferencesHelper.setLevelOpen(level+1, true);
						}
					} else {
						//remove one gas
						PreferencesHelper.setGas(PreferencesHelper.getGas() - 1);
					}
	
					//update stars score - we add 10000 coins per new star
					int oldStars = PreferencesHelper.getLevelRoadStars(level, roadId);
					// Only stars above the saved best pay, at 10000 each: an old best of 1 and a
					// new 3 adds 20000. Run coins are always added.
					int addedStarsBonus = stars - oldStars;
					if(addedStarsBonus < 0) addedStarsBonus = 0;
	
					//update coins
					PreferencesHelper.setCoins(PreferencesHelper.getCoins() + coinsEarned + addedStarsBonus * 10000);
	
					//if user got 3 stars add 1 diamond
					if(stars == 3 && addedStarsBonus > 0){
						PreferencesHelper.setDiamonds(PreferencesHelper.getDiamonds() + 1);
					}
					
					//update stars count but only if new is better!
					if(addedStarsBonus > 0){
						//update stars count
						PreferencesHelper.setLevelRoadStars(level, roadId, stars);
					}
	
					//show finish popup
					finishPopup = new FinishPopup(MathUtils.round(timeElapsed * 1000), coinsEarned, fruits.size, fruitsAmount, addedStarsBonus);
					uiGroup.addActor(finishPopup);
					
					//pause game behind the finish popup
					togglePause();
				}
	
				//check for finish by time out
				if(Configs.mapTimeLimit[level][roadId] != 0){
					if(timeElapsed > Configs.mapTimeLimit[level][roadId]){
						PreferencesHelper.setGas(PreferencesHelper.getGas() - 1);
						setFinishedGame();
						uiGroup.addActor(new MessagePopup("You are out of time", 2.5f, false, new Runnable() {
							@Override
							public void run() {
								resetGame();
							}
						}));
					}
				}
	
				// Remaining time in hundredths, never below 0. Limit 90 with 12.345 s elapsed
				// gives 9000 - 1235 = 7765, shown as 01:17:65.
				int mt = (Configs.mapTimeLimit[level][roadId] * 100) - MathUtils.round(timeElapsed * 100);
				if(mt < 0) mt = 0;
	
				//update game UI
				int minutes = (mt / 6000) % 60;
				int seconds = (mt /   100) % 60;
				int millis = (mt) % 100;
	
				timeLabel.setText(String.format("%02d:%02d:%02d", minutes, seconds, millis));
				indicatorImage.setScaleX(camera.getVirtualViewport().getWidth() * cart.getBodyX() / finishX);
	
				int fruitsBroken = fruitsAmount - fruits.size;
				// The label appears once a fruit is lost and turns red when fewer than 60% remain.
				fruitsLostLabel.setVisible(fruitsBroken > 0);
				if((float)fruits.size / fruitsAmount < 0.6f) fruitsLostLabel.getStyle().fontColor = Color.RED;
	
				fruitsLostLabel.setText("" + fruitsBroken + "/" + fruitsAmount + " fruits lost");
				
				//move cart if is created
				if(cart.getBody() != null){
					// Brake wins over throttle. On the ground the cart drives through cart.run. In
					// the air, angular velocity eases 8% per frame toward -(2 + air time) for
					// brake or +(2 + air time) for throttle, with air time capped at 2. For
					// example, 1 s in the air from rest gives 0.24.
					if(isBreakPushed || Gdx.input.isKeyPressed(Keys.LEFT)){
						if(cartCollisionWithGroundCount == 0){
							float lerp = 0.08f;
							cart.getBody().setAngularVelocity(cart.getBody().getAngularVelocity() + (-2.0f - (airTimeElapsed < 2.0f ? airTimeElapsed : 2.0f) - cart.getBody().getAngularVelocity()) * lerp);
						} else {
							cart.run(false);
						}
					} else if(isThrottlePushed || Gdx.input.isKeyPressed(Keys.RIGHT)){
						if(cartCollisionWithGroundCount == 0){
							float lerp = 0.08f;
							cart.getBody().setAngularVelocity(cart.getBody().getAngularVelocity() + ((airTimeElapsed < 2.0f ? airTimeElapsed : 2.0f) + 2.0f - cart.getBody().getAngularVelocity()) * lerp);
						} else {
							cart.run(true);
						}
					}
				}
			}
			
			// During a run, back pauses. Before a run, back returns to the shop.
			if(isBackKeyPressed() && !isPaused && !isGameFinished){
				//pause game
				togglePause();
			}
		} else {
			if(isBackKeyPressed()){
				AssetsHelper.playSound(AssetsHelper.clickSound);

				//show shop screen
				game.showShopMenuScreen(level, roadId);
			}
		}

		//update world
		if(!isPaused || isGameFinished){
			if(isGameStarted){
				float deltaFixed = 1.0f/60.0f;
				world.step(deltaFixed * deltaRatio, 8, 6);
			}
		}

		//update ui
		stage.act(delta);

		//set UI aware to camera
		uiGroup.setPosition(camera.position.x, camera.position.y);
		uiGroup.setScale(camera.zoom);

		//remove coins when collected
		removeCollectedCoins();
		//remove grounded fruits
		removeGroundedFruits();
		
		//render ui
		stage.draw();
	}
	
	/**
	 * Credits and destroys coins that beginContact flagged. After a finish nothing changes, so
	 * coinsEarned stays frozen for the popup and saving.
	 */
	private void removeCollectedCoins(){
		if(!isGameFinished){
			for(Iterator<Coin> iter = coins.iterator() ; iter.hasNext() ; ){
				Coin coin = iter.next();
				Body body = coin.getBody();
				if(body != null){
					if(coin.isFlagedForRemove()){
						coinsEarned += coin.getValue();
						world.destroyBody(body);
						coin.removeFromWorld();
						iter.remove();
					}
				}
			}
		}
	}
	
	/**
	 * Destroys fruits that beginContact flagged, with a sound and a pooled particle at the fruit's
	 * position. The smaller fruits.size is what the next frame's loss and star checks read.
	 */
	private void removeGroundedFruits(){
		if(!isGameFinished){
			for(Iterator<Fruit> iter = fruits.iterator() ; iter.hasNext() ; ){
				Fruit fruit = iter.next();
				Body body = fruit.getBody();
				if(body != null){
					if(fruit.isFlagedForRemove()){
						AssetsHelper.playSound(AssetsHelper.splitSound);
						uiGameObjectsGroup.addActor(new Particle(AssetsHelper.fruitParticleEffectPool.obtain(), fruit.getX(), fruit.getY()));
						
						world.destroyBody(body);
						fruit.remove();
						iter.remove();
					}
				}
			}
		}
	}
	
	@Override
	public void beginContact(Contact contact) {
		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();
		
		//calculate car throttle
		if(fixtureA.getFilterData().groupIndex == -1 && fixtureB.getFilterData().groupIndex == -2 || fixtureA.getFilterData().groupIndex == -2 && fixtureB.getFilterData().groupIndex == -1){
			// Counts once per contact, so several wheels on the ground push the count above 1.
			cartCollisionWithGroundCount++; //we need to count collision wheel with ground to turn off car throttle during fly
		}
		
		//if fruit want to touch ground remove it
		if(fixtureA.getFilterData().groupIndex == 2 && fixtureB.getFilterData().groupIndex == -2){
			((Fruit)fixtureA.getBody().getUserData()).setIsFlagedForRemove(true);
		} else if(fixtureA.getFilterData().groupIndex == -2 && fixtureB.getFilterData().groupIndex == 2){
			((Fruit)fixtureB.getBody().getUserData()).setIsFlagedForRemove(true);
		}
		
		//flag coin for remove
		if(fixtureA.getFilterData().groupIndex == 3 && fixtureB.getFilterData().groupIndex == -1){
			((Coin)fixtureA.getBody().getUserData()).setIsFlagedForRemove(true);
		} else if(fixtureA.getFilterData().groupIndex == -1 && fixtureB.getFilterData().groupIndex == 3){
			((Coin)fixtureB.getBody().getUserData()).setIsFlagedForRemove(true);
		}
		
		//change fruit gravity when it touches special cart items
		if(fixtureA.getFilterData().groupIndex == 2 && fixtureB.getFilterData().groupIndex == -1){
			//fruit and cart
			CartItem cartItem = (CartItem)fixtureB.getUserData();
			// Cart item (1, 4) halves a touching fruit's gravity and item (1, 5) doubles it. The
			// change stays on that fruit's body.
			if(cartItem.categoryId == 1){
				if(cartItem.itemId == 4) fixtureA.getBody().setGravityScale(0.5f);
				else if(cartItem.itemId == 5){
					fixtureA.getBody().setGravityScale(2f);
				}
			}
		} else if(fixtureA.getFilterData().groupIndex == -1 && fixtureB.getFilterData().groupIndex == 2){
			CartItem cartItem = (CartItem)fixtureA.getUserData();
			//cart and fruit
			if(cartItem.categoryId == 1){
				if(cartItem.itemId == 4) fixtureB.getBody().setGravityScale(0.5f);
				else if(cartItem.itemId == 5){
					fixtureB.getBody().setGravityScale(2f);
				}
			}
		}
	}
	
	@Override
	public void endContact(Contact contact) {
		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();
		// Returns early when either fixture is null. Otherwise it undoes the same pair test as
		// beginContact.
		if(fixtureA == null || fixtureB == null) return;
		
		if(fixtureA.getFilterData().groupIndex == -1 && fixtureB.getFilterData().groupIndex == -2 || fixtureA.getFilterData().groupIndex == -2 && fixtureB.getFilterData().groupIndex == -1){
			cartCollisionWithGroundCount--; //we need to count collision wheel with ground to turn off car throttle during fly
		}
	}
	
	/**
	 * Required by ContactListener and left empty.
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}
	
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
	
	private void setFinishedGame(){
		// The flag stops stats, input and removals, and the HUD fades out.
		isGameFinished = true;
		uiGameGroup.addAction(Actions.fadeOut(0.5f));
	}
	
	public CarryOverTheHillGame getGame(){
		return game;
	}
	
	private void showInterstitialAd(){
		// The counter is stored in preferences, so an ad is shown on every second reset, across
		// sessions too: 0 becomes 1 and is saved, then 1 becomes 2, which resets to 0 and shows
		// the ad.
		int adCounter = PreferencesHelper.getInterstitialAdCounter();

		adCounter++;
		if(adCounter < 2){
			PreferencesHelper.setInterstitialAdCounter(adCounter);
		} else {
			PreferencesHelper.setInterstitialAdCounter(0);
			
			game.getMobileHelper().showFullAd();
		}
	}
}
