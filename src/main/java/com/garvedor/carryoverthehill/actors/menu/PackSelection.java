/*
 * Shows one pack card in a menu: a world background and, for packs below id 3, a name, image,
 * lock, price and three stacked buttons. The constructor builds and adds the children once. Each
 * draw then re-reads coins and the pack's open state from PreferencesHelper to set visibility and
 * dimming. Callers poll the is...Checked methods to consume a press.
 */
package com.garvedor.carryoverthehill.actors.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;

import java.text.NumberFormat;
import java.util.Locale;

public class PackSelection extends Group {

    private final int level;
    private final int packId;

    private Image bgImage;
    private Image packImage;
    private Image lockImage;
    private Button buyButton;
    private Button playButton;
    private Button getCoinsButton;
    private Label priceLabel;

    public PackSelection(final int level, final int packId) {
        this.level = level;
        this.packId = packId;

        // Bounds are centred on the origin, so a 200-wide texture gives x -100 and width 200.
        setBounds(-AssetsHelper.worldTextures[level].getRegionWidth()/2,-AssetsHelper.worldTextures[level].getRegionHeight()/2, AssetsHelper.worldTextures[level].getRegionWidth(),AssetsHelper.worldTextures[level].getRegionHeight());

        buyButton = new Button(new TextureRegionDrawable(AssetsHelper.buyButtonTexture));
        // All three buttons share position (7,10). For packs below id 3, draw makes exactly one of
        // them visible, so they never overlap.
        buyButton.setPosition(7,10);

        playButton = new Button(new TextureRegionDrawable(AssetsHelper.playMenuButtonTexture));
        playButton.setPosition(7,10);

        getCoinsButton = new Button(new TextureRegionDrawable(AssetsHelper.getCoinsButtonTexture));
        getCoinsButton.setPosition(7,10);
        getCoinsButton.setVisible(false);

        final Label packNameLabel = new Label(Configs.packNames[packId], new Label.LabelStyle(AssetsHelper.pluto19Font, new Color(0.89f, 0.85f, 0.82f, 1f)));
        packNameLabel.setWrap(true);
        packNameLabel.setWidth(95f);
        packNameLabel.setPosition(58 - packNameLabel.getWidth() / 2f, 80);
        packNameLabel.setAlignment(Align.center);

        packImage = new Image(AssetsHelper.packTexture[packId]);
        // Packs with id 3 or more get only this image, at (-5,0), plus the background.
        if(packId < 3)
            packImage.setPosition(5, 132);
        else
            packImage.setPosition(-5, 0);

        lockImage = new Image(AssetsHelper.lockMediumTexture);
        lockImage.setPosition(35, 180);

        // Formats the price with US grouping, so 1500 reads as 1,500, then centres it on x 58
        // using the width of that text.
        priceLabel = new Label(NumberFormat.getNumberInstance(Locale.US).format(Configs.packPrices[packId]), new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.menuBrownColor));
        priceLabel.setPosition(58 - priceLabel.getWidth() / 2f, 160);

        bgImage = new Image(AssetsHelper.worldTextures[level]);

        addActor(bgImage);
        if(packId < 3) {
            addActor(buyButton);
            addActor(playButton);
            addActor(getCoinsButton);
            addActor(packNameLabel);
            addActor(packImage);
            addActor(lockImage);
            addActor(priceLabel);
        }
        else{
            // These packs have no controls and draw never updates them, so the 0.6 background
            // alpha set here stays.
            addActor(packImage);
            bgImage.getColor().a = 0.6f;
        }
    }

    @Override
    public void draw(final SpriteBatch batch, final float parentAlpha) {
        // Children draw before visibility is refreshed below, so a change in coins or open state
        // shows on the following frame.
        super.draw(batch, parentAlpha);

        if(packId < 3) {
            final int coins = PreferencesHelper.getCoins();

            playButton.setVisible(PreferencesHelper.isPackOpen(packId));

            // Buy and get-coins split the locked case on whether coins reach the pack's price:
            // with price 1000, 1000 coins shows buy and 999 coins shows get-coins.
            buyButton.setVisible(!PreferencesHelper.isPackOpen(packId) && coins >= Configs.packPrices[packId]);

            getCoinsButton.setVisible(!PreferencesHelper.isPackOpen(packId) && coins < Configs.packPrices[packId]);

            lockImage.setVisible(!PreferencesHelper.isPackOpen(packId));

            priceLabel.setVisible(!PreferencesHelper.isPackOpen(packId) ? true : false);

            bgImage.getColor().a = PreferencesHelper.isPackOpen(packId) ? 1f : 0.6f;
            packImage.getColor().a = !PreferencesHelper.isPackOpen(packId) ? 0.6f : 1f;
        }
    }

    public boolean isPlayChecked() {
        // Toggling clears the checked state, so each press is reported once, with a click sound.
        // Later calls return false until the button is pressed again.
        if (playButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);
            playButton.toggle();
            return true;
        }
        return false;
    }

    public boolean isBuyChecked() {
        if (buyButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);
            buyButton.toggle();
            return true;
        }
        return false;
    }

    public boolean isGetCoinsChecked() {
        if (getCoinsButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);
            getCoinsButton.toggle();
            return true;
        }
        return false;
    }
}
