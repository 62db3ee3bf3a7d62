/*
 * Holds the game's shared images, fonts, sounds and colors as static fields, taken from a libGDX
 * AssetManager that must already have finished loading them. load fills the atlas regions, single
 * textures, fonts and sounds on its first call only, picking the resolution folder from
 * screenMult. Per-map assets follow a cycle. loadMap records the level and road and queues the
 * ground, parallax and particle files. The manager then finishes loading them, and attachMap
 * fetches them into groundTexture, parallaxBackgroundTextures and fruitParticleEffectPool.
 * unloadLastLoadedMap later releases the files of the recorded map.
 */
package com.garvedor.carryoverthehill.helpers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.Configs;

public class AssetsHelper {
	/**
	 * Set on entry to load, before anything is fetched, so every later call returns at once, even
	 * with another screenMult; if a fetch inside load throws, the flag is already true and the
	 * fields not yet reached stay null.
	 */
	public static boolean isLoaded = false;
	
	// texture atlas "objects" section 	  	
	public static TextureRegion bigPlayButtonTexture;
	public static TextureRegion backButtonTexture;
	public static TextureRegion homeButtonTexture;
	public static TextureRegion addButtonTexture;
	public static TextureRegion logoBigTexture;
	public static TextureRegion arrowTexture;
	public static TextureRegion pointerTexture;
	public static TextureRegion coinMediumTexture;
	public static TextureRegion coinSmallTexture;
	public static TextureRegion diamondMediumTexture;
	public static TextureRegion diamondExtraSmallTexture;
	public static TextureRegion diamondSmallTexture;
	public static TextureRegion gasMediumTexture;
	public static TextureRegion lockInactiveTexture;
	public static TextureRegion lockMediumTexture;
	public static TextureRegion lineTexture;
	public static TextureRegion starInactiveSmallTexture;
	public static TextureRegion starSmallTexture;
	public static TextureRegion starExtraSmallTexture;
	public static TextureRegion itemSelectionBgTexture;
	public static TextureRegion categoryBgTexture;
	public static TextureRegion iconWheelTexture;
	public static TextureRegion iconBodyTexture;
	public static TextureRegion categorySelectionTexture;
	public static TextureRegion buyButtonTexture;
	public static TextureRegion upgradeButtonTexture;
	public static TextureRegion starMediumTexture;
	public static TextureRegion starBigTexture;
	public static TextureRegion starInactiveBigTexture;
	public static TextureRegion buildingLeftBarTexture;
	public static TextureRegion playWorkshopButtonTexture;
	public static TextureRegion exitWorkshopButtonTexture;
	public static TextureRegion workshopSelectionBgTexture;
	public static TextureRegion workshopButtonBgTexture;
	public static TextureRegion workshopButtonSelectedTexture;
	public static TextureRegion buildingBottomBarTexture;
	public static TextureRegion pauseBottomBarTexture;
	public static TextureRegion playButtonTexture;
	public static TextureRegion playMenuButtonTexture;
	public static TextureRegion playWithBgButtonTexture;
	public static TextureRegion exitWithBgButtonTexture;
	public static TextureRegion cutButtonTexture;
	public static TextureRegion undoButtonTexture;
	public static TextureRegion trashButtonTexture;
	public static TextureRegion exitButtonTexture;
	public static TextureRegion pauseButtonTexture;	
	public static TextureRegion restartButtonTexture;
	public static TextureRegion selectionTexture;
	public static TextureRegion logoSmallTexture;
	public static TextureRegion saveButtonTexture;
	public static TextureRegion closeButtonTexture;
	public static TextureRegion getCoinsButtonTexture;	
	public static TextureRegion aboutUsButtonTexture;
	public static TextureRegion slotBgTexture;
	public static TextureRegion lvlSelectionBgTexture;
	public static TextureRegion indicatorPassedTexture;	
	public static TextureRegion indicatorBgDarkTexture;
	public static TextureRegion indicatorBgLightTexture;
	public static TextureRegion metersDarkTexture;		
	public static TextureRegion metersLightTexture;
	public static TextureRegion timeDarkTexture;
	public static TextureRegion timeLightTexture;
	public static TextureRegion musicOnButtonTexture;
	public static TextureRegion musicOffButtonTexture;
	public static TextureRegion soundOnButtonTexture;
	public static TextureRegion soundOffButtonTexture;	
	public static TextureRegion touchBgTexture;
	public static TextureRegion touchBreakTexture;
	public static TextureRegion touchThrottleTexture;
	public static TextureRegion emptyButtonTexture;
	public static TextureRegion emptyBigButtonTexture;
	
	// vehicle parts	
	public static TextureRegion[] bodyRepresTexture = new TextureRegion[10];
	/**
	 * These four arrays are filled by one loop bounded by bodyRepresTexture.length, so they must
	 * keep the same length.
	 */
	public static TextureRegion[] bodyLeftTexture = new TextureRegion[10];
	public static TextureRegion[] bodyRightTexture = new TextureRegion[10];
	public static TextureRegion[] bodyTexture = new TextureRegion[10];
	public static TextureRegion[] wheelTexture = new TextureRegion[10];		

	/**
	 * Filled from regions fruit0 to fruit8; findRegion returns null for a name the atlas lacks,
	 * leaving that slot null.
	 */
	public static TextureRegion[] fruitsTexture = new TextureRegion[9];

	// map parts
	public static TextureRegion[] worldTextures = new TextureRegion[Configs.COUNT_MAPS];	
	/**
	 * Shares its loop with worldTextures in load, so both must stay Configs.COUNT_MAPS long.
	 */
	public static TextureRegion[] roadTextures = new TextureRegion[Configs.COUNT_MAPS];	

	// pack cards of the older version
	public static TextureRegion[] packTexture = new TextureRegion[5];
	/**
	 * Five rows of five regions named upgrade<i>_<j>; the row count follows packTexture.length,
	 * which also bounds upgradeIconTexture.
	 */
	public static TextureRegion[][] upgradeTexture = new TextureRegion[5][5];
	public static TextureRegion[] upgradeIconTexture = new TextureRegion[5];

	// static ground texture
	public static Texture groundTexture;	
	/**
	 * Written by loadMap and read by unloadLastLoadedMap to rebuild the paths to release; before
	 * any loadMap call they point at level 0, road 0.
	 */
	public static int lastLoadedLevel = 0;
	public static int lastLoadedRoadId = 0;
	
	// parallax textures
	public static Texture[] parallaxBackgroundTextures = new Texture[8];
		
	// menu background texture
	public static Texture menuBgTexture;
	
	// build screen info texture
	public static Texture buildInfoTexture;
	
	// Simple Bitmap Font	
	public static BitmapFont pluto10Font;
	public static BitmapFont pluto14Font;
	public static BitmapFont pluto15Font;
	public static BitmapFont pluto18Font;
	public static BitmapFont pluto19Font;
	public static BitmapFont pluto21Font;
	public static BitmapFont pluto23Font;
	public static BitmapFont pluto52Font;
	
	// simple particle effect for produced object
	public static ParticleEffectPool fruitParticleEffectPool;
	
	// private particle effect for temporary object
	private static ParticleEffect fruitParticleEffect;
	
	// simple sound 
	public static Sound coinSound;
	/**
	 * Unlike images and fonts, sounds come from one folder with no screenMult part, so one file
	 * serves every screen size.
	 */
	public static Sound clickSound;
	public static Sound splitSound;
	public static Sound bonusSound;
	
	// simple colors
	public static Color finishTextColor =  new Color(0.9f, 0.9f, 0.9f, 1);
	public static Color lightTextColor = new Color(0.8f, 0.8f, 0.8f, 1);
	public static Color darkTextColor = new Color(0.35f, 0.35f, 0.35f, 1);
	public static Color menuBrownColor = new Color(0.54f, 0.37f, 0.23f, 1);
	
	/**
	 * Looks up every asset by path with get, which fails for an asset the manager has not loaded,
	 * so the atlas, both single images, all eight fonts and the four sounds must be loaded first.
	 * screenMult becomes text as a float, so 1.5f reads images/1.5x/objects.pack and 1f reads
	 * images/1.0x/objects.pack.
	 */
	public static void load(AssetManager assetManager, float screenMult) {
		if (!isLoaded) {
			isLoaded = true;
			// load all graphics from texture atlas --------------------------------------------------------------------			
			TextureAtlas textureAtlas = assetManager.get("images/" + screenMult + "x/objects.pack", TextureAtlas.class);
			
			// Each name picks one region of the objects atlas; a name the atlas lacks gives null
			// rather than an error.
			logoBigTexture = textureAtlas.findRegion("logo_big");
			arrowTexture = textureAtlas.findRegion("arrow");
			pointerTexture =  textureAtlas.findRegion("pointer");
			coinMediumTexture = textureAtlas.findRegion("coin_m");
			coinSmallTexture = textureAtlas.findRegion("coin_s");
			diamondMediumTexture = textureAtlas.findRegion("diamond_m");
			diamondExtraSmallTexture = textureAtlas.findRegion("diamond_xs");
			diamondSmallTexture = textureAtlas.findRegion("diamond_s");
			gasMediumTexture = textureAtlas.findRegion("gas_m");
			lockInactiveTexture = textureAtlas.findRegion("lock_i_m");
			lockMediumTexture = textureAtlas.findRegion("lock_m");
			lineTexture = textureAtlas.findRegion("line");			
			starInactiveSmallTexture = textureAtlas.findRegion("star_i_s");
			starSmallTexture = textureAtlas.findRegion("star_s");
			starExtraSmallTexture = textureAtlas.findRegion("star_xs");			
			itemSelectionBgTexture = textureAtlas.findRegion("item_bg");
			categoryBgTexture = textureAtlas.findRegion("category");
			iconWheelTexture = textureAtlas.findRegion("icon_wheel");
			iconBodyTexture = textureAtlas.findRegion("icon_body");
			categorySelectionTexture = textureAtlas.findRegion("selected_category");
			starMediumTexture = textureAtlas.findRegion("star_m");
			starBigTexture = textureAtlas.findRegion("star_b");
			starInactiveBigTexture = textureAtlas.findRegion("star_i_b");
			buildingLeftBarTexture = textureAtlas.findRegion("building_left_bar");
			playWorkshopButtonTexture = textureAtlas.findRegion("button_play_workshop");
			exitWorkshopButtonTexture = textureAtlas.findRegion("button_exit_workshop");
			workshopSelectionBgTexture = textureAtlas.findRegion("workshop_selection_bg");
			workshopButtonBgTexture = textureAtlas.findRegion("workshop_slot");
			workshopButtonSelectedTexture = textureAtlas.findRegion("workshop_slot_selected");
			buildingBottomBarTexture = textureAtlas.findRegion("building_bottom_bar");
			selectionTexture = textureAtlas.findRegion("selection");
			pauseBottomBarTexture = textureAtlas.findRegion("pause_bottom_bar");		
			logoSmallTexture = textureAtlas.findRegion("logo_small");
			slotBgTexture = textureAtlas.findRegion("slot_bg");
			lvlSelectionBgTexture = textureAtlas.findRegion("world_bg");
			indicatorPassedTexture = textureAtlas.findRegion("indicator_passed");	
			indicatorBgDarkTexture = textureAtlas.findRegion("indicator_bg_dark");
			indicatorBgLightTexture = textureAtlas.findRegion("indicator_bg_light");
			aboutUsButtonTexture = textureAtlas.findRegion("button_about_us");
			bigPlayButtonTexture = textureAtlas.findRegion("button_play_big");
			backButtonTexture = textureAtlas.findRegion("button_back");
			homeButtonTexture = textureAtlas.findRegion("button_home");
			addButtonTexture = textureAtlas.findRegion("button_add");
			upgradeButtonTexture = textureAtlas.findRegion("button_upgrade");
			buyButtonTexture = textureAtlas.findRegion("button_buy");			
			playButtonTexture = textureAtlas.findRegion("button_play");
			playMenuButtonTexture = textureAtlas.findRegion("play");
			playWithBgButtonTexture = textureAtlas.findRegion("button_play_big_with_bg");
			exitWithBgButtonTexture = textureAtlas.findRegion("button_exit_with_bg");
			getCoinsButtonTexture = textureAtlas.findRegion("button_get_coins");
			exitButtonTexture = textureAtlas.findRegion("exit");
			cutButtonTexture = textureAtlas.findRegion("button_cut");
			undoButtonTexture = textureAtlas.findRegion("button_undo");
			trashButtonTexture = textureAtlas.findRegion("button_trash");
			pauseButtonTexture = textureAtlas.findRegion("pause");
			restartButtonTexture = textureAtlas.findRegion("button_reload");
			soundOnButtonTexture = textureAtlas.findRegion("button_sound_on");
			soundOffButtonTexture = textureAtlas.findRegion("button_sound_off");
			musicOnButtonTexture = textureAtlas.findRegion("button_music_on");
			musicOffButtonTexture = textureAtlas.findRegion("button_music_off");
			saveButtonTexture = textureAtlas.findRegion("button_save");
			closeButtonTexture = textureAtlas.findRegion("button_close");
			emptyButtonTexture = textureAtlas.findRegion("button_empty");
			emptyBigButtonTexture = textureAtlas.findRegion("button_empty_big");
			// Regions wheel0 to wheel9 go to indices 0 to 9.
			for (int i = 0; i < wheelTexture.length; i++) {
				wheelTexture[i] = textureAtlas.findRegion("wheel" + i);				
			}
			for (int i = 0; i < fruitsTexture.length; i++) {
				fruitsTexture[i] = textureAtlas.findRegion("fruit" + i);				
			}
			// For i = 3 this reads body_left3, body_right3, body3 and body_s3 into the four body
			// arrays.
			for (int i = 0; i < bodyRepresTexture.length; i++) {
				bodyLeftTexture[i] = textureAtlas.findRegion("body_left" + i);
				bodyRightTexture[i] = textureAtlas.findRegion("body_right" + i);
				bodyTexture[i] = textureAtlas.findRegion("body" + i);
				bodyRepresTexture[i] = textureAtlas.findRegion("body_s" + i);
			}
			// worldTextures.length also bounds roadTextures, giving world<i> and road<i> for each
			// map index.
			for (int i = 0; i < worldTextures.length; i++) {
				worldTextures[i] = textureAtlas.findRegion("world" + i);
				roadTextures[i] = textureAtlas.findRegion("road" + i);
			}
			// For i = 2 this reads pack2 and upgrade_icon2, then upgrade2_0 to upgrade2_4 in the
			// inner loop, which is bounded by the row length of upgradeTexture.
			for (int i = 0; i < packTexture.length; i++) {
				packTexture[i] = textureAtlas.findRegion("pack" + i);
				upgradeIconTexture[i] = textureAtlas.findRegion("upgrade_icon" + i);
				for (int j = 0; j < upgradeTexture[i].length; j++) {
					upgradeTexture[i][j] = textureAtlas.findRegion("upgrade" + i + "_" + j);
				}
			}
			touchBgTexture = textureAtlas.findRegion("touch_bg");
			touchBreakTexture = textureAtlas.findRegion("touch_break");
			touchThrottleTexture = textureAtlas.findRegion("touch_throttle");
			timeDarkTexture = textureAtlas.findRegion("icon_time_dark");
			timeLightTexture = textureAtlas.findRegion("icon_time_light");
			metersDarkTexture = textureAtlas.findRegion("icon_meters_dark");
			metersLightTexture = textureAtlas.findRegion("icon_meters_light");
			
			// single texture
			menuBgTexture = assetManager.get("images/" + screenMult + "x/bg.png", Texture.class);
			menuBgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// build screen info
			buildInfoTexture = assetManager.get("images/" + screenMult + "x/build_screen_info.png", Texture.class);
			buildInfoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// load bitmap font's file					
			pluto10Font = assetManager.get("fonts/" + screenMult + "x/plutobold_10.fnt", BitmapFont.class);
			pluto10Font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);	
			pluto14Font = assetManager.get("fonts/" + screenMult + "x/plutobold_14.fnt", BitmapFont.class);
			pluto14Font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			pluto15Font = assetManager.get("fonts/" + screenMult + "x/plutobold_15.fnt", BitmapFont.class);
			pluto15Font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			pluto18Font = assetManager.get("fonts/" + screenMult + "x/plutobold_18.fnt", BitmapFont.class);
			pluto18Font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			pluto19Font = assetManager.get("fonts/" + screenMult + "x/plutobold_19.fnt", BitmapFont.class);
			pluto19Font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			pluto21Font = assetManager.get("fonts/" + screenMult + "x/plutobold_21.fnt", BitmapFont.class);
			pluto21Font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			pluto23Font = assetManager.get("fonts/" + screenMult + "x/plutobold_23.fnt", BitmapFont.class);
			pluto23Font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			pluto52Font = assetManager.get("fonts/" + screenMult + "x/plutobold_52.fnt", BitmapFont.class);
			pluto52Font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);			
			
			coinSound = assetManager.get("sounds/coin.wav", Sound.class);
			clickSound = assetManager.get("sounds/click.wav", Sound.class);
			splitSound = assetManager.get("sounds/split.wav", Sound.class);
			bonusSound = assetManager.get("sounds/bonus.wav", Sound.class);
		}
	}
	
	/**
	 * Calls play only when PreferencesHelper.isSoundEnabled returns true; otherwise the sound,
	 * even a null one, is never touched.
	 */
	public static void playSound(Sound sound) {
		if (PreferencesHelper.isSoundEnabled()) {
			sound.play();
		}
	}
	
	/**
	 * Rebuilds the ground, parallax and particle paths from lastLoadedLevel and lastLoadedRoadId
	 * and unloads each one the manager reports as loaded, skipping the rest; a second call or a
	 * call before any loadMap simply finds nothing to release. The folder comes from
	 * CarryOverTheHillGame.screenMultiplier, which must still match the value used when the map
	 * was queued.
	 */
	public static void unloadLastLoadedMap(AssetManager assetManager) {
		String groundTexturePath = "images/" + CarryOverTheHillGame.screenMultiplier +
				"x/levels/ground" + lastLoadedLevel + ".png";
		if (assetManager.isLoaded(groundTexturePath)) {
			assetManager.unload(groundTexturePath);
		}
		// Bounded by the recorded level's parallax count, the same bound loadMap used; a level
		// with three layers checks bg0.png to bg2.png in its folder.
		for (int i = 0; i < Configs.mapParallaxAmount[lastLoadedLevel]; i++) {
			String texturePath = "images/" + CarryOverTheHillGame.screenMultiplier + "x/levels/" + lastLoadedLevel + 
					"/bg" + i + ".png";
			if (assetManager.isLoaded(texturePath)) {
				assetManager.unload(texturePath);
			}		
		}
		// The particle file follows Configs.mapFruitsId for the recorded level and road; an id of
		// 4 gives f4.p in the multiplier's particles folder.
		String particlePath = "particles/" + CarryOverTheHillGame.screenMultiplier + "x/f" + 
				Configs.mapFruitsId[lastLoadedLevel][lastLoadedRoadId] + ".p";
		if (assetManager.isLoaded(particlePath)) {
			assetManager.unload(particlePath);
		}
	}
	
	/**
	 * Only queues files: the manager must be updated until loading finishes before attachMap can
	 * get them. The level and road are stored first so that the next unloadLastLoadedMap releases
	 * this map, and files already loaded are not queued again.
	 */
	public static void loadMap(AssetManager assetManager, int currentLevel, int mapId) {
		lastLoadedLevel = currentLevel;
		lastLoadedRoadId = mapId;
		
		String groundTexturePath = "images/" + CarryOverTheHillGame.screenMultiplier + "x/levels/ground" + currentLevel + ".png";
		if (!assetManager.isLoaded(groundTexturePath)) {
			assetManager.load(groundTexturePath, Texture.class);
		}		
		// load parallax background for current map
		for (int i = 0; i < Configs.mapParallaxAmount[currentLevel]; i++) {
			String parallaxTexturePath = "images/" + CarryOverTheHillGame.screenMultiplier + "x/levels/" + currentLevel + 
					"/bg" + i + ".png";
			if (!assetManager.isLoaded(parallaxTexturePath)) {
				assetManager.load(parallaxTexturePath, Texture.class);
			}
		}
		
		// lastLoadedRoadId was just set to mapId, so this is the same particle file attachMap
		// fetches with mapId.
		String particlePath = "particles/" + CarryOverTheHillGame.screenMultiplier + "x/f" + 
				Configs.mapFruitsId[currentLevel][lastLoadedRoadId] + ".p";
		if (!assetManager.isLoaded(particlePath)) {
			assetManager.load(particlePath, ParticleEffect.class);
		}
	}
	
	/**
	 * Must run after the files queued by loadMap for the same level and map have finished loading,
	 * since each get fails otherwise. It replaces groundTexture, the leading parallax slots and
	 * the particle pool.
	 */
	public static void attachMap(AssetManager assetManager, int currentLevel, int mapId) {
		groundTexture = assetManager.get("images/" + CarryOverTheHillGame.screenMultiplier + "x/levels/ground" + 
				currentLevel + ".png", Texture.class);
		groundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Repeat wrap makes texture coordinates outside 0 to 1 tile the ground image instead of
		// stretching its edge pixels.
		groundTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		
		// parallax background texture attach
		for (int i = 0; i < Configs.mapParallaxAmount[currentLevel]; i++) {
			// Only slots 0 to mapParallaxAmount - 1 are written, so a level's layer count must not
			// exceed the array's 8 slots, and higher slots keep whatever an earlier call stored
			// there.
			parallaxBackgroundTextures[i] = assetManager.get("images/" + CarryOverTheHillGame.screenMultiplier + "x/levels/" + 
					currentLevel + "/bg" + i + ".png", Texture.class);
			parallaxBackgroundTextures[i].setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
		// private particle effect
		fruitParticleEffect = assetManager.get("particles/" + CarryOverTheHillGame.screenMultiplier + "x/f" + 
				Configs.mapFruitsId[currentLevel][mapId] + ".p", ParticleEffect.class);		
		// Linear filtering is set on the sprite texture of every emitter in the fetched effect.
		for (int i = 0; i < fruitParticleEffect.getEmitters().size; i ++) {					
			fruitParticleEffect.getEmitters().get(i).getSprite().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);			
		}
		// A fresh pool replaces the previous map's pool; new effects are built from
		// fruitParticleEffect, the pool starts with capacity 0, and it keeps at most 40 freed
		// effects for reuse.
		fruitParticleEffectPool = new ParticleEffectPool(fruitParticleEffect, 0, 40);
	}
}
