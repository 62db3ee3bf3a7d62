/*
 * Runs the game's lifecycle. On create it converts stored upgrade levels, packs and the old-coin
 * balance into new coins once. It then seeds the gas timer from the saved exit time, picks a
 * screen scale and opens the loading screen. Each frame, render draws the current screen and adds
 * gas over time, and dispose saves the exit time for the next launch. The show methods switch
 * screens, load or unload map assets and toggle the footer ad, and setScreen defers disposal of
 * the replaced screen.
 */
package com.garvedor.carryoverthehill;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.IMobileHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.screens.GameScreen;
import com.garvedor.carryoverthehill.screens.LoadingScreen;
import com.garvedor.carryoverthehill.screens.menu.LevelMenuScreen;
import com.garvedor.carryoverthehill.screens.menu.LevelRoadMenuScreen;
import com.garvedor.carryoverthehill.screens.menu.MainScreen;
import com.garvedor.carryoverthehill.screens.menu.PackMenuScreen;
import com.garvedor.carryoverthehill.screens.menu.PackUpgradeMenuScreen;
import com.garvedor.carryoverthehill.screens.menu.ShopScreen;

import java.text.NumberFormat;
import java.util.Locale;

public class CarryOverTheHillGame extends Game {

	/**
	 * Set in create: 1 for displays narrower than 1000 pixels, otherwise 1.5.
	 */
	public static float screenMultiplier = 1f;
	/**
	 * Seconds counted toward the next gas unit. create seeds it, render advances and resets it,
	 * and dispose writes it back into the exit time.
	 */
	public static float timeElapsed = 0;
	/**
	 * resume appends to this rather than replacing it, so earlier text is kept.
	 */
	public static String pendingMessage = "";
	/**
	 * When true, the next resume fills gas to MAX_GAS and clears the flag.
	 */
	public static boolean refillGasOnReturn = false;
	
	/**
	 * Assigned by the constructor, so getInstance returns null until a game has been constructed.
	 */
	private static CarryOverTheHillGame instance;
	private IMobileHelper androidHelper;
	private FPSLogger fpsLogger = new FPSLogger();
	
	/**
	 * Owned by the game and disposed in dispose after the screens.
	 */
	public AssetManager manager = new AssetManager();
	
	public CarryOverTheHillGame(IMobileHelper androidHelper) {
		this.androidHelper = androidHelper;
		instance = this;
	}
	
	public static CarryOverTheHillGame getInstance(){
		return instance;
	}
	
	@Override
	public void create () {		
		/* First time game launched */
		if(PreferencesHelper.isFirstTimeLaunch()){
			PreferencesHelper.setIsFirstTimeLaunch(false);
			PreferencesHelper.setIsRevenueFixed(true); // All fixed by DEFAULT
			
			int oldGameCoins = calculateOldCoins();
			
			if(oldGameCoins > 0){
				float oldGameCash = calculateOldCash(oldGameCoins);
				int newGameCoins = calculateNewCoins(oldGameCash);
				PreferencesHelper.setCoins(newGameCoins);
				getMobileHelper().showAlertBox("Major upgrade!", "Since we made the major upgrade, all the game progress must be reseted. Don't worry. We "
						+ "calculated that you had " + NumberFormat.getNumberInstance(Locale.US).format(oldGameCoins) + " coins in previous version so that's why we are giving away "
						+ "an extra " + NumberFormat.getNumberInstance(Locale.US).format(newGameCoins) + " coins (equal to $" + NumberFormat.getNumberInstance(Locale.US).format(oldGameCash) 
						+ ") to you in this new version!", "Got it!");
			}			
		}else{		
			if(!PreferencesHelper.isRevenueFixed()){
				PreferencesHelper.setIsRevenueFixed(true);
				
				int oldGameCoins = calculateOldCoins();
				
				if(oldGameCoins > 0){
					float oldGameCash = calculateOldCash(oldGameCoins);
					int newGameCoins = calculateNewCoins(oldGameCash);
					
					float badCash = oldGameCoins * 19 / 6000000;
					int badCoins = MathUtils.round(1600000f * badCash / 19f);
						
					// The balance is adjusted only when the recomputed grant exceeds badCoins, so
					// this step never lowers it.
					if(newGameCoins - badCoins > 0){	
						PreferencesHelper.setCoins(PreferencesHelper.getCoins() - badCoins + newGameCoins);
						getMobileHelper().showAlertBox("Revenue bug fix!", "Since there was a mistake in previous calculations we removed "
								+ NumberFormat.getNumberInstance(Locale.US).format(badCoins) + " wrong coins and re-calculated. You had " + NumberFormat.getNumberInstance(Locale.US).format(oldGameCoins) + " coins in "
								+ "old version so that's why we are giving away an extra " + NumberFormat.getNumberInstance(Locale.US).format(newGameCoins) + " coins (equal to $" + NumberFormat.getNumberInstance(Locale.US).format(oldGameCash) + ")!", "Got it!");						
					}
				}
				
			}
		}
		
		// Counts the seconds since the saved exit time so gas keeps refilling while the app is
		// closed; an exit 1,200,000 ms ago gives 1200 seconds.
		timeElapsed = (TimeUtils.millis() - PreferencesHelper.getExitTimeInMillis()) / 1000f;
		
		if(Gdx.graphics.getWidth() < 1000){
			screenMultiplier = 1f;
		}else{
			screenMultiplier = 1.5f;
		}
		
		Gdx.input.setCatchBackKey(true);
		setScreen(new LoadingScreen(this));
	}
	
	/**
	 * Totals the stored old-coin balance, the price of each of the 25 upgrade slots (5 by 5) at
	 * its current level, and the prices of the opened packs.
	 */
	private int calculateOldCoins(){
		int oldGameCoins = PreferencesHelper.getOldCoins();
		// Indexed by upgrade level, so levels must stay within 0 to 15; level 0 adds nothing.
		int[] prices = new int[]{0, 4000, 13000, 29000, 54000, 90000, 139000, 203000, 284000, 384000, 505000, 649000, 818000, 1014000, 1239000, 1495000};
		
		for(int i=0; i < 5; i++){
			oldGameCoins += prices[PreferencesHelper.getUpgradeLvl(i, 0)];
			oldGameCoins += prices[PreferencesHelper.getUpgradeLvl(i, 1)];
			oldGameCoins += prices[PreferencesHelper.getUpgradeLvl(i, 2)];
			oldGameCoins += prices[PreferencesHelper.getUpgradeLvl(i, 3)];
			oldGameCoins += prices[PreferencesHelper.getUpgradeLvl(i, 4)];
		}
		
		// Only packs 1, 2 and 4 are counted.
		if(PreferencesHelper.isPackOpen(1)){
			oldGameCoins += Configs.packPrices[1];
		}
		if(PreferencesHelper.isPackOpen(2)){
			oldGameCoins += Configs.packPrices[2];
		}
		if(PreferencesHelper.isPackOpen(4)){
			oldGameCoins += Configs.packPrices[4];
		}
		
		return oldGameCoins;
	}
	
	/**
	 * Greedily takes the largest bracket that still fits. For example, 2,500,000 coins gives 12.63
	 * + 3.3 + 1.98 + 1.98 = 19.89.
	 */
	private float calculateOldCash(int oldGameCoins){
		float oldGameCash = 0, oldGameCoinsF = oldGameCoins;
		
		while(oldGameCoinsF > 0){
			if(oldGameCoinsF >= 6000000f){
				oldGameCash += 19.27f;
				oldGameCoinsF -= 6000000;
			}else if(oldGameCoinsF >= 2000000f){
				oldGameCash += 12.63f;
				oldGameCoinsF -= 2000000;
			}else if(oldGameCoinsF >= 800000f){
				oldGameCash += 6.64f;
				oldGameCoinsF -= 800000;
			}else if(oldGameCoinsF >= 300000f){
				oldGameCash += 3.3f;
				oldGameCoinsF -= 300000;
			}else if(oldGameCoinsF >= 100000f){
				oldGameCash += 1.98f;
				oldGameCoinsF -= 100000;
			}else{
				// A remainder under 100,000 coins adds no cash.
				break;
			}
		}
		
		return oldGameCash;
	}
	
	/**
	 * Greedily spends the cash on the largest bracket that fits. For example, 19.89 gives 800,000
	 * twice, leaving 0.71.
	 */
	private int calculateNewCoins(float oldGameCash){
		int newGameCoins = 0;
		
		while(oldGameCash > 0){
			if(oldGameCash >= 9.59f){
				newGameCoins += 800000;
				oldGameCash -= 9.59f;
			}else if(oldGameCash >= 5.59f){
				newGameCoins += 400000;
				oldGameCash -= 5.59f;
			}else if(oldGameCash >= 3.19f){
				newGameCoins += 200000;
				oldGameCash -= 3.19f;
			}else if(oldGameCash >= 1.79f){
				newGameCoins += 100000;
				oldGameCash -= 1.79f;
			}else{
				// The remainder below 1.79 is converted at 50,000 coins per 0.99; 0.71 adds about
				// 35,858, for about 1,635,858 in all.
				newGameCoins += 50000f * oldGameCash / 0.99f;
				break;
			}
		}
		
		return newGameCoins;
	}
	
	@Override
	public void render () {
		super.render();
		
		// Do gas reload: one unit per 600 seconds
		if(PreferencesHelper.getGas() == Configs.MAX_GAS){
			timeElapsed = 0;
		}else{
			timeElapsed += Gdx.app.getGraphics().getDeltaTime();
			
			if(timeElapsed >= Configs.GAS_RELOAD_SECONDS){
				// Whole periods only. If the period were 600, 1500 seconds would add 2 units, and
				// the reset below would drop the leftover 300.
				int reloadGas = (int) (timeElapsed / Configs.GAS_RELOAD_SECONDS);
				PreferencesHelper.setGas(PreferencesHelper.getGas() + reloadGas);
				
				timeElapsed = 0;
			}
		}	
	}
	
	public void showMainMenuScreen(){
		setScreen(new MainScreen(this));
		getMobileHelper().showFooterAd();
	}
	
	public void showLevelMenuScreen(){
		setScreen(new LevelMenuScreen(this));
		getMobileHelper().showFooterAd();
	}
	
	public void showLevelRoadMenuScreen(int level){
		// Releases the map loaded for a shop or pack screen when going back to the road menu.
		AssetsHelper.unloadLastLoadedMap(manager);
		setScreen(new LevelRoadMenuScreen(this, level));
		getMobileHelper().showFooterAd();
	}
	
	public void showShopMenuScreen(int level, int index){
		// The shop, pack and pack upgrade screens queue the selected map's assets before they are
		// shown.
		AssetsHelper.loadMap(manager, level, index);
		setScreen(new ShopScreen(this, level, index));
		getMobileHelper().hideFooterAd();
	}
	
	public void showPackMenuScreen(int level, int index){
		AssetsHelper.loadMap(manager, level, index);
		setScreen(new PackMenuScreen(this, level, index));
		getMobileHelper().hideFooterAd();
	}
	
	public void showPackUpgradeMenuScreen(int level, int index, int packId){
		AssetsHelper.loadMap(manager, level, index);
		setScreen(new PackUpgradeMenuScreen(this, level, index, packId));
		getMobileHelper().hideFooterAd();
	}
	
	public void showGameScreen(int level, int index){		
		// Attaches the map loaded earlier for this level and index before the game screen starts.
		AssetsHelper.attachMap(manager, level, index);
		setScreen(new GameScreen(this, level, index));
		getMobileHelper().hideFooterAd();
	}
	
	@Override
	public void setScreen(Screen screen){
		// Captured before super.setScreen replaces it, so the old screen can still be disposed.
		final Screen lastScreen = getScreen();
		super.setScreen(screen);
		// The replaced screen may still be in its render, so it is released before the next frame.
		if(lastScreen != null){
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					lastScreen.dispose();
				}
			});
		}
	}
	
	public IMobileHelper getMobileHelper(){
		return androidHelper;
	}
	
	@Override
	public void dispose () {
		// Moves the saved exit time back by the seconds already counted, so the partial gas period
		// carries over to the next launch.
		PreferencesHelper.setExitTimeInMillis(TimeUtils.millis() - (long)timeElapsed * 1000);
		
		super.dispose();
		manager.dispose();
	}
	
	@Override
	public void resume() {
		super.resume();
		
		// Set elsewhere; the refill is applied only when the app resumes.
		if(refillGasOnReturn){
			PreferencesHelper.setGas(Configs.MAX_GAS);
			refillGasOnReturn = false;
			pendingMessage += "Hooray! Your gas is full now!";
		}
	}
}
