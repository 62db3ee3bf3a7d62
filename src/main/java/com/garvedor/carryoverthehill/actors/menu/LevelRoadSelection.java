/*
 * Selection tile for one road of a level: a road background button, either the road number or a
 * lock, and up to three stars. Open state and star count are read from preferences once in the
 * constructor, so the tile does not show later changes until it is rebuilt. draw scales the whole
 * tile to 90% while its enabled button is pressed. Callers poll isChecked to consume clicks.
 */
package com.garvedor.carryoverthehill.actors.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class LevelRoadSelection extends Group {
    private final int level, roadId;
    private Button bgImage;


    public LevelRoadSelection(final int level, final int roadId) {
        this.level = level;
        this.roadId = roadId;

        bgImage = new Button(new TextureRegionDrawable(AssetsHelper.roadTextures[level]));

        // Text color and lock texture for each level index. Both arrays have ten entries, so level
        // must be 0 to 9 and also valid for roadTextures.
        Color[] colors = new Color[]{AssetsHelper.darkTextColor, AssetsHelper.darkTextColor, AssetsHelper.lightTextColor, AssetsHelper.darkTextColor, AssetsHelper.darkTextColor, AssetsHelper.darkTextColor, AssetsHelper.lightTextColor, AssetsHelper.lightTextColor, AssetsHelper.darkTextColor, AssetsHelper.lightTextColor};
        TextureRegion[] locks = new TextureRegion[]{AssetsHelper.lockInactiveTexture, AssetsHelper.lockInactiveTexture, AssetsHelper.lockMediumTexture, AssetsHelper.lockInactiveTexture, AssetsHelper.lockInactiveTexture, AssetsHelper.lockInactiveTexture, AssetsHelper.lockMediumTexture, AssetsHelper.lockMediumTexture, AssetsHelper.lockInactiveTexture, AssetsHelper.lockMediumTexture};

        // Bounds start at minus half the texture size, centering the tile on the parent origin
        // until it is moved. The center origin makes setScale shrink around the middle.
        setBounds(-AssetsHelper.roadTextures[level].getRegionWidth() / 2, -AssetsHelper.roadTextures[level].getRegionHeight() / 2, AssetsHelper.roadTextures[level].getRegionWidth(), AssetsHelper.roadTextures[level].getRegionHeight());
        setOrigin(AssetsHelper.roadTextures[level].getRegionWidth() / 2, AssetsHelper.roadTextures[level].getRegionHeight() / 2);

        // Integer addition runs before string concatenation, so roadId 0 is labelled 1.
        Label numberLabel = new Label(roadId + 1 + "", new Label.LabelStyle(AssetsHelper.pluto52Font, colors[level]));
        numberLabel.setTouchable(Touchable.disabled);
        numberLabel.setPosition(bgImage.getPrefWidth() / 2 - numberLabel.getPrefWidth() / 2, bgImage.getPrefHeight() / 2 - numberLabel.getPrefHeight() / 2);

        Image lockImage = new Image(locks[level]);
        lockImage.setTouchable(Touchable.disabled);
        lockImage.setPosition((int) (bgImage.getPrefWidth() / 2 - lockImage.getPrefWidth() / 2), (int) (bgImage.getPrefHeight() / 2 - lockImage.getPrefHeight() / 2));

        // A closed road shows the lock instead of the number and gets a disabled button, which
        // also stops the press scaling in draw.
        final boolean isEnabled = PreferencesHelper.isLevelRoadOpen(level, roadId);

        lockImage.setVisible(!isEnabled);
        numberLabel.setVisible(isEnabled);

        bgImage.setDisabled(!isEnabled);

        final int stars = PreferencesHelper.getLevelRoadStars(level, roadId);

        // Each star is lit when stars exceeds its index; 2 stars light the first two and leave the
        // third inactive.
        Image star1Image = new Image((stars > 0) ? AssetsHelper.starSmallTexture : AssetsHelper.starInactiveSmallTexture);
        star1Image.setTouchable(Touchable.disabled);
        star1Image.setPosition(ScreenHelper.mulInt(9), ScreenHelper.mulInt(-10));

        Image star2Image = new Image((stars > 1) ? AssetsHelper.starSmallTexture : AssetsHelper.starInactiveSmallTexture);
        star2Image.setTouchable(Touchable.disabled);
        star2Image.setPosition(ScreenHelper.mulInt(37), ScreenHelper.mulInt(-5));

        Image star3Image = new Image((stars > 2) ? AssetsHelper.starSmallTexture : AssetsHelper.starInactiveSmallTexture);
        star3Image.setTouchable(Touchable.disabled);
        star3Image.setPosition(ScreenHelper.mulInt(65), ScreenHelper.mulInt(-10));

        // Stars are hidden entirely on closed roads and on roads that have no stars yet.
        if (!isEnabled || stars == 0) {
            star1Image.setVisible(false);
            star2Image.setVisible(false);
            star3Image.setVisible(false);
        }

        addActor(bgImage);
        addActor(numberLabel);
        addActor(lockImage);
        addActor(star1Image);
        addActor(star2Image);
        addActor(star3Image);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Scaling the group instead of the button shrinks the number, lock and stars together
        // around the center origin.
        setScale((bgImage.isPressed() && !bgImage.isDisabled()) ? 0.9f : 1);

        super.draw(batch, parentAlpha);
    }

    /**
     * Consumes a click: it returns true once, plays the sound and toggles the button back, so
     * later calls return false until the next click.
     */
    public boolean isChecked() {
        boolean isChecked = false;
        if (bgImage.isChecked()) {
            isChecked = true;
            AssetsHelper.playSound(AssetsHelper.clickSound);
            bgImage.toggle();
        }

        return isChecked;
    }
}
