/*
 * Shows a workshop item tile whose caption counts how many more of that item can still be placed.
 * The no-argument constructor makes an empty lock tile that never updates. A real item reads its
 * level from PreferencesHelper on every act, adds the configured start and upgrade amounts, and
 * subtracts what the cart already holds.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;

public class WorkshopItem extends WorkshopButton {

    private final Cart cart;
    private final boolean empty;
    private final int categoryId;
    private int itemId;

    public WorkshopItem() {
        super(AssetsHelper.lockMediumTexture, "Locked");
        cart = null;
        empty = true;
        categoryId = 0;
        itemId = 0;
    }

    public WorkshopItem(Cart cart, int categoryId, int itemId) {
        // Category 0 takes its image from wheelTexture and every other category from
        // bodyRepresTexture, both indexed by itemId.
        super(categoryId == 0 ? AssetsHelper.wheelTexture[itemId] : AssetsHelper.bodyRepresTexture[itemId], "Locked");

        if(categoryId == 0)
            buttonImage.setScale(0.5f);

        if(categoryId == 1)
            buttonImage.setScale(0.9f);

        this.cart = cart;
        this.categoryId = categoryId;
        this.itemId = itemId;
        empty = false;
    }

    @Override
    public void act(float delta) {
        if(!empty) {
            // This runs each frame, so level changes show on the next act. The initial "Locked"
            // caption is replaced on the first act.
            int itemLvl = PreferencesHelper.getItemLvl(categoryId, itemId);

            // Level 0 adds no upgrade, and level n uses upgrade index n-1. For example, start 2,
            // level 1 and itemUpgradeAmount[...][0] = 3 give 5; with 1 already in the cart, the
            // caption reads "4".
            int availableAmount = Configs.itemStartAmount[categoryId][itemId] + (itemLvl > 0 ? Configs.itemUpgradeAmount[categoryId][itemId][itemLvl-1] : 0);

            setText("" + (availableAmount - cart.getItemAmount(categoryId, itemId)));
        }

        super.act(delta);
    }

    public void setItemId(int itemId) {
        // Only the image changes here; the caption follows on the next act.
        this.itemId = itemId;

        setImage(new TextureRegionDrawable(categoryId == 0 ? AssetsHelper.wheelTexture[itemId] : AssetsHelper.bodyRepresTexture[itemId]));
    }

    public int getItemId() {
        return itemId;
    }
}
