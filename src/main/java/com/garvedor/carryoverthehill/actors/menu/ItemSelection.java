/*
 * Shop row for one item of a category, showing its image, name, description, current amount, and
 * the price to buy or upgrade it. The constructor lays out the actors. Every frame, act re-reads
 * the item level and coin balance from preferences. It handles a pending button click by charging
 * coins and raising the level, then refreshes the button image, amount and price. A level of -1
 * means the item is not owned, and at level 4 the button and price are hidden.
 */
package com.garvedor.carryoverthehill.actors.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.popups.GetDiamondsPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class ItemSelection extends Group {
    private final Label amountLabel;
    private final Image coinsImage;
    private final ButtonC upgradeOrBuyButton;
    private final int categoryId, itemId;
    private final Label priceLabel;

    public ItemSelection(int categoryId, int id) {
        this.categoryId = categoryId;
        this.itemId = id;

        // Level -1 marks an unowned item; here the level only picks the buy or upgrade texture.
        final int currItemLvl = PreferencesHelper.getItemLvl(categoryId, id);

        Image bgImage = new Image(AssetsHelper.itemSelectionBgTexture);

        // Category 0 uses wheel textures scaled to 60%; any other category uses body textures.
        // Both are indexed by item id.
        Image itemImage = new Image(categoryId == 0 ? AssetsHelper.wheelTexture[id] : AssetsHelper.bodyRepresTexture[id]);
        if (categoryId == 0)
            itemImage.setScale(0.6f);
        itemImage.setPosition(ScreenHelper.mulInt(16), ScreenHelper.mulInt(27));

        amountLabel = new Label("0", new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor));
        amountLabel.setPosition(ScreenHelper.mulInt(40) - amountLabel.getPrefWidth() / 2, ScreenHelper.mulInt(7));

        Label nameLabel = new Label(Configs.itemNames[categoryId][id], new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor));
        nameLabel.setPosition(ScreenHelper.mulInt(95), ScreenHelper.mulInt(60));

        Label descriptionLabel = new Label(Configs.itemDescriptions[categoryId][id], new Label.LabelStyle(AssetsHelper.pluto10Font, AssetsHelper.lightTextColor));
        // Wrapping at a fixed width lets the preferred height used for vertical centering count
        // all wrapped lines.
        descriptionLabel.setWidth(250);
        descriptionLabel.setWrap(true);
        descriptionLabel.setPosition(ScreenHelper.mulInt(95), ScreenHelper.mulInt(47) - descriptionLabel.getPrefHeight() / 2);

        coinsImage = new Image(AssetsHelper.coinSmallTexture);
        coinsImage.setPosition(ScreenHelper.mulInt(375), ScreenHelper.mulInt(60));

        priceLabel = new Label("0", new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor));
        priceLabel.setPosition(ScreenHelper.mulInt(400), ScreenHelper.mulInt(61));

        upgradeOrBuyButton = new ButtonC(new TextureRegionDrawable(currItemLvl > -1 ? AssetsHelper.upgradeButtonTexture : AssetsHelper.buyButtonTexture));
        upgradeOrBuyButton.setPosition(ScreenHelper.mulInt(350), ScreenHelper.mulInt(15));

        addActor(bgImage);
        addActor(amountLabel);
        addActor(itemImage);
        addActor(nameLabel);
        addActor(descriptionLabel);
        addActor(coinsImage);
        addActor(priceLabel);
        addActor(upgradeOrBuyButton);

        // The group takes its size from the background, so layouts that read it see the whole row.
        setSize(bgImage.getPrefWidth(), bgImage.getPrefHeight());
    }

    @Override
    public void act(float delta) {
        final int currItemLvl = PreferencesHelper.getItemLvl(categoryId, itemId);
        final int amountNeeded;
        // Owned items (level 0 or more) cost the upgrade price; unowned ones cost the purchase
        // price.
        if (currItemLvl > -1) {
            amountNeeded = Configs.upgradePrice[categoryId][itemId];
        } else {
            amountNeeded = Configs.itemPrice[categoryId][itemId];
        }
        final boolean enoughCoins = amountNeeded <= PreferencesHelper.getCoins();

        // A click leaves the button checked. It is handled here and toggled back below, so each
        // click is processed once.
        if (upgradeOrBuyButton.isChecked()) {
            if (enoughCoins) {
                AssetsHelper.playSound(AssetsHelper.clickSound);

                PreferencesHelper.setCoins(PreferencesHelper.getCoins() - amountNeeded);
                // Buying an unowned item moves its level from -1 to 0; an upgrade from level 2
                // goes to 3.
                PreferencesHelper.setItemLvl(categoryId, itemId, currItemLvl + 1);
            } else {
                // When coins are short, the diamonds popup is added to the stage, so the row must
                // already be on a stage.
                getStage().addActor(new GetDiamondsPopup(false));
            }

            upgradeOrBuyButton.toggle();
        }

        // This uses the level read at the start of the frame, so after a purchase the texture,
        // amount and price change on the next act.
        upgradeOrBuyButton.getStyle().imageUp = new TextureRegionDrawable(currItemLvl > -1 ? AssetsHelper.upgradeButtonTexture : AssetsHelper.buyButtonTexture);
        // Level 4 is treated as the maximum: the button, coin icon and price are hidden.
        upgradeOrBuyButton.setVisible(currItemLvl < 4);

        // Amount is the start amount plus the upgrade amount at index level-1. For example, level
        // 2 adds itemUpgradeAmount[..][1], while levels -1 and 0 add nothing.
        amountLabel.setText("" + (Configs.itemStartAmount[categoryId][itemId] + ((currItemLvl > 0) ? Configs.itemUpgradeAmount[categoryId][itemId][currItemLvl - 1] : 0)));
        amountLabel.setX(ScreenHelper.mulInt(42) - amountLabel.getPrefWidth() / 2);

        coinsImage.setVisible(currItemLvl < 4);
        priceLabel.setVisible(currItemLvl < 4);
        priceLabel.setText("" + amountNeeded);

        super.act(delta);
    }

    public int getItemId() {
        return itemId;
    }
}
