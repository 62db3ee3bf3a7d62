/*
 * Shows one upgrade card for a pack: background, upgrade name, pack image, icon, level text, price
 * and two stacked buttons. The constructor builds the children and fills the level and price from
 * the saved upgrade level. Each draw re-reads that level and the coin count to refresh the texts,
 * choose which button shows, and dim the card when coins fall short. Callers poll the is...Checked
 * methods to consume presses.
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

public class PackUpgradeSelection extends Group {

    private final int level;
    private final int packId;
    private final int upgradeId;

    private Image bgImage;
    private Image upgradePackImage;
    private Image upgradeIconImage;
    private Button upgradeButton;
    private Button getCoinsButton;
    private Label priceLabel;
    private Label levelLabel;

    public PackUpgradeSelection(final int level, final int packId, final int upgradeId) {
        this.level = level;
        this.packId = packId;
        this.upgradeId = upgradeId;

        setBounds(-AssetsHelper.worldTextures[level].getRegionWidth()/2,-AssetsHelper.worldTextures[level].getRegionHeight()/2, AssetsHelper.worldTextures[level].getRegionWidth(),AssetsHelper.worldTextures[level].getRegionHeight());

        upgradeButton = new Button(new TextureRegionDrawable(AssetsHelper.upgradeButtonTexture));
        // Upgrade and get-coins share position (7,10). Draw shows at most one of them, and neither
        // at max level.
        upgradeButton.setPosition(7,10);

        getCoinsButton = new Button(new TextureRegionDrawable(AssetsHelper.getCoinsButtonTexture));
        getCoinsButton.setPosition(7,10);
        getCoinsButton.setVisible(false);

        final Label packNameLabel = new Label(Configs.upgradeName[upgradeId], new Label.LabelStyle(AssetsHelper.pluto19Font, new Color(0.89f, 0.85f, 0.82f, 1f)));
        packNameLabel.setWrap(true);
        packNameLabel.setWidth(110f);
        packNameLabel.setPosition(58 - packNameLabel.getWidth() / 2f, 80);
        packNameLabel.setAlignment(Align.center);

        upgradePackImage = new Image(AssetsHelper.upgradeTexture[upgradeId][packId]);
        upgradePackImage.setPosition(5, 132);

        upgradeIconImage = new Image(AssetsHelper.upgradeIconTexture[upgradeId]);
        upgradeIconImage.setPosition(35, 190);

        // The price is looked up in upgradePrices by the current saved level. US grouping turns
        // 2500 into 2,500.
        priceLabel = new Label(NumberFormat.getNumberInstance(Locale.US).format(Configs.upgradePrices[PreferencesHelper.getUpgradeLvl(packId, upgradeId)]), new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.menuBrownColor));
        priceLabel.setPosition(58 - priceLabel.getWidth() / 2f, 170);

        // Stored levels are 0-based and shown 1-based with two digits, so level 0 reads "Level:
        // 01/15".
        levelLabel = new Label("Level: " + String.format("%02d", PreferencesHelper.getUpgradeLvl(packId, upgradeId) + 1) + "/15", new Label.LabelStyle(AssetsHelper.pluto10Font, new Color(0.89f, 0.85f, 0.82f, 1f)));
        levelLabel.setPosition(58 - levelLabel.getWidth() / 2f, 60);

        bgImage = new Image(AssetsHelper.worldTextures[level]);

        addActor(bgImage);
        addActor(upgradeButton);
        addActor(getCoinsButton);
        addActor(packNameLabel);
        addActor(upgradePackImage);
        addActor(upgradeIconImage);
        addActor(levelLabel);
        addActor(priceLabel);

    }

    @Override
    public void draw(final SpriteBatch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);

        final int currentLvl = PreferencesHelper.getUpgradeLvl(packId, upgradeId);
        // Level 14 is the last of 15. upgradePrices is still indexed by it below, so the array
        // needs at least 15 entries.
        final boolean isMax = currentLvl == 14 ? true : false;
        final boolean enoughCoins = PreferencesHelper.getCoins() >= Configs.upgradePrices[currentLvl];

        // Texts are rewritten every frame, so a level or price change made elsewhere shows on the
        // next draw.
        levelLabel.setText("Level: " + String.format("%02d", currentLvl + 1) + "/15");
        priceLabel.setText(NumberFormat.getNumberInstance(Locale.US).format(Configs.upgradePrices[currentLvl]));

        // At level 3 with too few coins, get-coins shows, the price stays visible, the pack image
        // drops to 0.3 alpha and the background to 0.6. At level 14, both buttons and the price
        // hide and full alpha returns.
        upgradeButton.setVisible(!isMax && enoughCoins);
        getCoinsButton.setVisible(!enoughCoins && !isMax);
        priceLabel.setVisible(!isMax ? true : false);

        upgradePackImage.getColor().a = !isMax && !enoughCoins ? 0.3f : 1f;
        bgImage.getColor().a = !isMax && !enoughCoins ? 0.6f : 1f;
    }

    public boolean isUpgradeChecked() {
        // Toggling back clears the press so it is reported once, after a click sound.
        if (upgradeButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);
            upgradeButton.toggle();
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
