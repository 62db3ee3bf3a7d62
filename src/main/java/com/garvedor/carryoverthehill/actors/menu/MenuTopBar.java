/*
 * Builds the menu's top bar: back and home buttons, counters for coins, diamonds and gas each with
 * an add button, and optionally a play button. The add buttons react at once through click
 * listeners that open a popup on the bar's parent. The back, home and play buttons are instead
 * polled by the owning screen through the is*Checked methods, each of which consumes one click.
 * Every draw re-reads the counts from PreferencesHelper and, while gas is below its maximum, shows
 * a mm:ss countdown to the next refill.
 */
package com.garvedor.carryoverthehill.actors.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.popups.GetDiamondsPopup;
import com.garvedor.carryoverthehill.actors.popups.OutOfGasPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

import java.text.NumberFormat;
import java.util.Locale;

public class MenuTopBar extends Group {

	/**
	 * Back, home and play are polled by the is*Checked methods; the three add buttons act through
	 * listeners.
	 */
	private ButtonC backButton,
	homeButton,
	addCoinsButton,
	addDiamondsButton,
	addGasButton,
	playButton;
	private Label coinsLabel, diamondsLabel,
	gasLabel, gasReloadLabel;

	public MenuTopBar() {
		this(false);
	}

	/**
	 * With showPlayButton the bar also has a play button, polled by isPlayChecked().
	 */
	public MenuTopBar(boolean showPlayButton) {
		// The play button is built even when it is not added, so isPlayChecked never dereferences
		// null.
		playButton = new ButtonC(new TextureRegionDrawable(
				AssetsHelper.playButtonTexture));
		playButton.setPosition(ScreenHelper.mulInt(320),
				ScreenHelper.mulInt(-100));
		backButton = new ButtonC(new TextureRegionDrawable(
				AssetsHelper.backButtonTexture));
		// Positions are reference-layout units scaled by the screen multiplier and truncated to
		// whole pixels.
		backButton.setPosition((int) (-352 * CarryOverTheHillGame.screenMultiplier),
				(int) (-5 * CarryOverTheHillGame.screenMultiplier));

		homeButton = new ButtonC(new TextureRegionDrawable(
				AssetsHelper.homeButtonTexture));
		homeButton.setPosition((int) (-255 * CarryOverTheHillGame.screenMultiplier),
				(int) (-5 * CarryOverTheHillGame.screenMultiplier));

		addCoinsButton = new ButtonC(new TextureRegionDrawable(
				AssetsHelper.addButtonTexture));
		addCoinsButton.setPosition(ScreenHelper.mulInt(-179),
				ScreenHelper.mulInt(-13));
		// The add button gets a fixed 60 by 60 reference size rather than its texture's size.
		addCoinsButton.setSize(ScreenHelper.mulInt(60),
				ScreenHelper.mulInt(60));
		addCoinsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsHelper.playSound(AssetsHelper.clickSound);
				// The popup joins the bar's parent, not the bar, so the bar must be attached to a
				// parent before it can be clicked.
				getParent().addActor(new GetDiamondsPopup(false));
			}
		});

		final Image addCoinsPointer = new Image(AssetsHelper.pointerTexture);
		addCoinsPointer.setPosition(ScreenHelper.mulInt(-137),
				ScreenHelper.mulInt(8));

		final Image coinsImage = new Image(AssetsHelper.coinMediumTexture);
		coinsImage.setPosition(ScreenHelper.mulInt(-128),
				ScreenHelper.mulInt(2));		

		// Locale.US grouping shows 12345 coins as "12,345".
		coinsLabel = new Label(NumberFormat.getNumberInstance(Locale.US).format(PreferencesHelper.getCoins()), new Label.LabelStyle(
				AssetsHelper.pluto21Font, AssetsHelper.lightTextColor));
		coinsLabel.setPosition(ScreenHelper.mulInt(-88),
				ScreenHelper.mulInt(4));

		addDiamondsButton = new ButtonC(new TextureRegionDrawable(
				AssetsHelper.addButtonTexture));
		addDiamondsButton.setPosition(ScreenHelper.mulInt(48),
				ScreenHelper.mulInt(-13));
		addDiamondsButton.setSize(ScreenHelper.mulInt(60),
				ScreenHelper.mulInt(60));
		addDiamondsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsHelper.playSound(AssetsHelper.clickSound);
				getParent().addActor(new GetDiamondsPopup(false));
			}
		});

		final Image addDiamondsPointer = new Image(AssetsHelper.pointerTexture);
		addDiamondsPointer.setPosition(ScreenHelper.mulInt(90),
				ScreenHelper.mulInt(8));

		final Image diamondImage = new Image(AssetsHelper.diamondMediumTexture);
		diamondImage.setPosition(ScreenHelper.mulInt(97),
				ScreenHelper.mulInt(2));

		diamondsLabel = new Label(NumberFormat.getNumberInstance(Locale.US).format(PreferencesHelper.getDiamonds()), new Label.LabelStyle(
				AssetsHelper.pluto21Font, AssetsHelper.lightTextColor));
		diamondsLabel.setPosition(ScreenHelper.mulInt(142),
				ScreenHelper.mulInt(4));

		addGasButton = new ButtonC(new TextureRegionDrawable(
				AssetsHelper.addButtonTexture));
		addGasButton.setPosition(ScreenHelper.mulInt(198),
				ScreenHelper.mulInt(-13));
		addGasButton.setSize(ScreenHelper.mulInt(60),
				ScreenHelper.mulInt(60));
		addGasButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsHelper.playSound(AssetsHelper.clickSound);
				getParent().addActor(new OutOfGasPopup());
			}
		});

		final Image addGasPointer = new Image(AssetsHelper.pointerTexture);
		addGasPointer.setPosition(ScreenHelper.mulInt(240),
				ScreenHelper.mulInt(8));

		final Image gasImage = new Image(AssetsHelper.gasMediumTexture);
		gasImage.setPosition(ScreenHelper.mulInt(250),
				ScreenHelper.mulInt(-2));

		// Start-up text only; draw replaces it with the saved gas count on the first frame.
		gasLabel = new Label(NumberFormat.getNumberInstance(Locale.US).format(8), new Label.LabelStyle(
				AssetsHelper.pluto21Font, AssetsHelper.lightTextColor));
		gasLabel.setPosition(ScreenHelper.mulInt(293),
				ScreenHelper.mulInt(4));

		gasReloadLabel = new Label("(4:19)", new Label.LabelStyle(
				AssetsHelper.pluto14Font, AssetsHelper.lightTextColor));
        // Placed just right of the gas label, using that label's width measured here at
        // construction.
        gasReloadLabel.setPosition(
        		ScreenHelper.mulInt(296) + gasLabel.getPrefWidth(),
        		ScreenHelper.mulInt(8));
        
		final Image lineImage = new Image(AssetsHelper.lineTexture);
		// Starting at minus half the maximum screen width puts the line at the left edge when the
		// bar's origin is at the screen's horizontal centre.
		lineImage.setPosition(ScreenHelper.mulInt(-ScreenHelper.MAX_SCREEN_WIDTH / 2), ScreenHelper.mulInt(-30));

		// Each add button is added after its pointer and icon, so it draws on top and a Group hit
		// test, which checks the last child first, reaches it first.
		addActor(backButton);
		addActor(homeButton);
		addActor(addCoinsPointer);
		addActor(coinsImage);
		addActor(coinsLabel);
		addActor(addCoinsButton);
		addActor(addDiamondsPointer);
		addActor(diamondImage);
		addActor(diamondsLabel);
		addActor(addDiamondsButton);
		addActor(addGasPointer);
		addActor(gasImage);
		addActor(gasLabel);
		addActor(gasReloadLabel);
		addActor(addGasButton);
		addActor(lineImage);
		if (showPlayButton) addActor(playButton);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Counts are refreshed every frame so purchases or spending made elsewhere show without
		// rebuilding the bar.
		coinsLabel.setText(NumberFormat.getNumberInstance(Locale.US).format(PreferencesHelper.getCoins()));
		diamondsLabel.setText(PreferencesHelper.getDiamonds() + "");
		gasLabel.setText(PreferencesHelper.getGas() + "");
		
		// The countdown is shown only while gas is below MAX_GAS.
		gasReloadLabel.setVisible(PreferencesHelper.getGas() < Configs.MAX_GAS);
		if (PreferencesHelper.getGas() < Configs.MAX_GAS) {
			// countdown to the next gas refill, shown as mm:ss
			int currTimeLeft = (int) (Configs.GAS_RELOAD_SECONDS - CarryOverTheHillGame.timeElapsed);
			if (currTimeLeft < 0) 
				currTimeLeft = 0;
			
			final int min = ((currTimeLeft / 60) % 60);
			final int sec = currTimeLeft % 60;

	        gasReloadLabel.setText(String.format("%02d:%02d", min, sec));
	        
		}
		
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Called by the owning screen each frame; returns true once per click, plays the click sound
	 * and clears the checked state.
	 */
	public boolean isBackChecked() {
		if (backButton.isChecked()) {
			AssetsHelper.playSound(AssetsHelper.clickSound);
			backButton.toggle();
			return true;
		}
		return false;
	}
	
	public boolean isPlayChecked() {
		if (playButton.isChecked()) {
			AssetsHelper.playSound(AssetsHelper.clickSound);
			playButton.toggle();
			return true;
		}
		return false;
	}
	
	public boolean isHomeChecked() {
		if (homeButton.isChecked()) {
			AssetsHelper.playSound(AssetsHelper.clickSound);
			homeButton.toggle();
			return true;
		}
		return false;
	}
}
