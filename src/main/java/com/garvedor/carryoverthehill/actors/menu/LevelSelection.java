/*
 * Builds one level's card for the level-selection menu: a per-level background button, the level
 * name, a star total with its icon, and a lock icon. Stars and the open state are read from
 * PreferencesHelper when the card is built. Each draw re-reads the open state to set the
 * background's transparency and the star backdrop. The owning screen polls isPressed, which
 * consumes a click recorded on the background button.
 */
package com.garvedor.carryoverthehill.actors.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class LevelSelection extends Group {
	private final int level;

	private Button bgImage;
	private Image lockImage, starImage, starsBgImage;
	private Label starsLabel;

	public LevelSelection(int level) {
		this.level = level;

		bgImage = new Button(new TextureRegionDrawable(
				AssetsHelper.worldTextures[level]));

		// Places the card so its centre sits at the parent's (0, 0): a 200-wide texture gives x =
		// -100. The centred origin makes the press scale in draw shrink the card about its middle.
		setBounds(-bgImage.getPrefWidth() / 2,
				-bgImage.getPrefHeight() / 2,
				bgImage.getPrefWidth(), bgImage.getPrefHeight());
		setOrigin(bgImage.getPrefWidth() / 2, bgImage.getPrefHeight() / 2);

		final Label nameLabel = new Label(Configs.mapNames[level], new Label.LabelStyle(
				AssetsHelper.pluto14Font, AssetsHelper.lightTextColor));
		nameLabel.setTouchable(Touchable.disabled);
		nameLabel.setPosition((int) (bgImage.getPrefWidth() / 2 - nameLabel.getPrefWidth() / 2),
				ScreenHelper.mulInt(35));

		// Adds up the stars saved for each of the COUNT_ROADS roads of this level.
		int levelStars = 0;
		for (int i = 0; i < Configs.COUNT_ROADS; i++) 
			levelStars += PreferencesHelper.getLevelRoadStars(level, i);
		
		// With 17 stars saved, this reads "17 / 30".
		starsLabel = new Label(levelStars + " / 30", new Label.LabelStyle(
				AssetsHelper.pluto18Font, AssetsHelper.lightTextColor));
		starsLabel.setTouchable(Touchable.disabled);
		starsLabel.setPosition(
				ScreenHelper.mulInt(78) - starsLabel.getPrefWidth() / 2, 
				ScreenHelper.mulInt(10));
		
		starImage = new Image(AssetsHelper.starExtraSmallTexture);
		starImage.setTouchable(Touchable.disabled);
		starImage.setPosition(ScreenHelper.mulInt(16),
				ScreenHelper.mulInt(11));

		lockImage = new Image(AssetsHelper.lockMediumTexture);
		lockImage.setTouchable(Touchable.disabled);
		lockImage.setPosition((int) (bgImage.getPrefWidth() / 2 - lockImage.getPrefWidth() / 2),
				ScreenHelper.mulInt(130));

		// Open state is read once here for the lock, star icon, label and button; a disabled
		// libGDX Button ignores clicks, so a locked card never becomes checked.
		final boolean isEnabled = PreferencesHelper.isLevelOpen(level);
		lockImage.setVisible(!isEnabled);
		starImage.setVisible(isEnabled);
		starsLabel.setVisible(isEnabled);
		bgImage.setDisabled(isEnabled ? false : true);

		starsBgImage = new Image(AssetsHelper.lvlSelectionBgTexture);
		starsBgImage.setPosition((int) (bgImage.getPrefWidth() / 2 - starsBgImage.getPrefWidth() / 2),
				ScreenHelper.mulInt(8));

		// Later children draw on top, so the lock covers the background and the stars draw over
		// their backdrop.
		addActor(bgImage);
		addActor(nameLabel);
		addActor(starsBgImage);
		addActor(starsLabel);
		addActor(starImage);
		addActor(lockImage);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Shrinks to 95% only while an enabled card is held down.
		setScale(bgImage.isPressed() && !bgImage.isDisabled() ? .95f : 1f);
		// Re-reading the open state every frame lets the background fade and backdrop update
		// without rebuilding the card.
		bgImage.getColor().a = PreferencesHelper.isLevelOpen(level) ? 1f : .3f;
		starsBgImage.setVisible(PreferencesHelper.isLevelOpen(level));

		super.draw(batch, parentAlpha);
	}

	public boolean isPressed() {

		// A click toggles the button to checked; toggling it back means each click is reported
		// once and the next poll returns false.
		if (bgImage.isChecked()) {
			AssetsHelper.playSound(AssetsHelper.clickSound);
			bgImage.toggle();
			return true;
		}
		return false;
	}
}
