/*
 * Offers actions on one save slot within a pack: loading or overwriting the cart when the slot is
 * open, or buying the slot when it is locked. The constructor reads the slot's stored cart string
 * and open state from PreferencesHelper to choose which buttons are laid out, and draw polls them
 * after drawing to act on a press. Loading passes the stored string to Cart.deserialize, and
 * saving stores Cart.serialize under the same slot and pack ids.
 */
package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.Cart;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;

/**
 * To show available options on a save slot.
 *
 */

public class SaveSlotPopup extends AbstractPopup {

    private final CarryOverTheHillGame game;
    private final int packId;
    private final int slotId;
    /**
     * The caller's cart instance, which load writes into and save reads from.
     */
    private final Cart cart;
    /**
     * All three buttons are always created, but only those that fit the slot's state are added to
     * the table; the others can never be clicked.
     */
    private Button loadCartButton, saveCartButton, buySlotButton;

    public SaveSlotPopup(final CarryOverTheHillGame game, boolean showFooterAdAfterClose, int packId, int slotId, final Cart cart) {
        super(showFooterAdAfterClose, true);

        this.game = game;
        this.cart = cart;
        this.packId = packId;
        this.slotId = slotId;

        // The slot counts as saved when its stored string for this slot and pack does not equal
        // the empty string.
        boolean isSaved = !"".equals(PreferencesHelper.getSavedCart(slotId, packId));
        // Open state depends only on slotId, not on the pack.
        boolean isOpen = PreferencesHelper.isSlotOpen(slotId);

        buySlotButton = new Button(new TextureRegionDrawable(AssetsHelper.buySlotButtonTexture.buttonUpTexture),
                new TextureRegionDrawable(AssetsHelper.buySlotButtonTexture.buttonDownTexture));

        if (isSaved) {
            loadCartButton = new Button(new TextureRegionDrawable(AssetsHelper.loadCartButtonTexture.buttonUpTexture),
                    new TextureRegionDrawable(AssetsHelper.loadCartButtonTexture.buttonDownTexture));
        } else {
            // With nothing saved, the button gets no pressed image, is disabled and dimmed to 30%
            // alpha; a disabled Button ignores clicks, so draw's load branch cannot run.
            loadCartButton = new Button(new TextureRegionDrawable(AssetsHelper.loadCartButtonTexture.buttonUpTexture));
            loadCartButton.setDisabled(true);
            loadCartButton.getColor().a = 0.3f;
        }

        saveCartButton = new Button(new TextureRegionDrawable(AssetsHelper.saveCartButtonTexture.buttonUpTexture),
                new TextureRegionDrawable(AssetsHelper.saveCartButtonTexture.buttonDownTexture));

        Table buttonTable = new Table();

        if (isOpen) {

            // The label spans both columns so load and save sit side by side beneath it.
            buttonTable.add(new Label(isSaved ? "This slot is already used" : "This slot is empty",
                    new Label.LabelStyle(AssetsHelper.pluto23Font, new Color(0.37f, 0.24f, 0.11f, 1f))))
                    .colspan(2)
                    .padBottom(5f).padTop(5f).row();

            buttonTable.add(loadCartButton).padBottom(5f).padRight(2f).padTop(5f);
            buttonTable.add(saveCartButton).padBottom(5f).padLeft(2f).padTop(5f);
        } else {
            // The cell is sized to the region's own width and height, so the lock image shows at
            // its native pixel size.
            buttonTable.add(new Image(AssetsHelper.slotLockedTexture))
                    .size(AssetsHelper.slotLockedTexture.getRegionWidth(), AssetsHelper.slotLockedTexture.getRegionHeight())
                    .padBottom(10f).row();

            buttonTable.add(new Label("This slot is locked",
                    new Label.LabelStyle(AssetsHelper.pluto23Font, new Color(0.37f, 0.24f, 0.11f, 1f))))
                    .row();

            buttonTable.add(buySlotButton).padBottom(5f).padTop(5f);
        }

        addActor(buttonTable);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (loadCartButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            cart.deserialize(PreferencesHelper.getSavedCart(slotId, packId));
            close();
            loadCartButton.toggle();
        }

        if (saveCartButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            // Overwrites whatever was stored for this slot and pack, with no confirmation step.
            PreferencesHelper.saveCart(slotId, packId, cart.serialize());
            close();
            saveCartButton.toggle();
        }

        if (buySlotButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            // The array is indexed directly by slotId, so slotId 1 buys SKU_SLOT_2 and slotId 3
            // buys SKU_SLOT_4; any slotId above 3 throws ArrayIndexOutOfBoundsException.
            String[] slots = {"", Configs.SKU_SLOT_2, Configs.SKU_SLOT_3, Configs.SKU_SLOT_4};
            game.getMobileHelper().buyInAppProduct(slots[slotId]);
            close();
            buySlotButton.toggle();
        }
    }
}
