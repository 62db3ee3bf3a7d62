/*
 * Builds a loading overlay: a randomly chosen wheel image spins forever above a "Loading map...
 * N%" label. The overlay starts hidden and ignores touches. The owner calls show() to reveal it
 * and updatePercent to change the number.
 */
package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class MapLoaderPopup extends AbstractPopup {
    private Label loaderLabel;

    public MapLoaderPopup() {
        super(false, false);

        this.setVisible(false);
        this.setTouchable(Touchable.disabled);

        // MathUtils.random(int) includes its upper bound, so length - 1 lets every wheel texture
        // be picked without going past the array.
        int wheelId = MathUtils.random(AssetsHelper.wheelTexture.length - 1);
        Image wheelImage = new Image(AssetsHelper.wheelTexture[wheelId]);
        // Shifting left by half the region width centres the wheel horizontally on the popup
        // origin. Setting the origin to the region centre makes the wheel spin in place, one full
        // turn every 0.5 s.
        wheelImage.setPosition(-AssetsHelper.wheelTexture[wheelId].getRegionWidth() / 2, ScreenHelper.mulInt(10));
        wheelImage.setOrigin(AssetsHelper.wheelTexture[wheelId].getRegionWidth() / 2, AssetsHelper.wheelTexture[wheelId].getRegionHeight() / 2);
        wheelImage.addAction(Actions.forever(Actions.rotateBy(-360, 0.5f)));

        loaderLabel = new Label(
                "Loading map... 0%",
                new Label.LabelStyle(
                        AssetsHelper.pluto21Font,
                        AssetsHelper.lightTextColor
                )
        );
        // The label is centred using the width of the initial "0%" text. updatePercent does not
        // re-centre it, so longer text extends to the right.
        loaderLabel.setPosition(-loaderLabel.getWidth() / 2.0f, ScreenHelper.mul(-30f));

        addActor(wheelImage);
        addActor(loaderLabel);
    }

    public void updatePercent(int percent) {
        loaderLabel.setText("Loading map... " + percent + "%");
    }

    public void show() {
        this.setTouchable(Touchable.enabled);
        this.setVisible(true);
    }
}
