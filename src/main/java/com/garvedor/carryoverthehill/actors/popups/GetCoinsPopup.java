/*
 * Lists coin packs for purchase plus optional rate and like rewards, one button per row, and
 * handles presses inside draw. A pack button asks the game's mobile helper to buy the matching
 * Configs SKU, while rate and like open an external page, set a flag in PreferencesHelper and add
 * 8000 coins. The rate and like rows are laid out only while their flag is unset, and draw tests
 * the flag again before granting. Every handled button closes the popup and is unchecked so a
 * click fires once.
 */
package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;

/**
 * Get Coins list popup
 *
 */
public class GetCoinsPopup extends AbstractPopup {
    private final CarryOverTheHillGame game;

    /**
     * Buttons are built during field initialization, before the constructor body runs, so
     * AssetsHelper's textures must already be loaded when this popup is created.
     */
    private Button coins100kButton = new Button(new TextureRegionDrawable(AssetsHelper.coins100kButtonTexture.buttonUpTexture),
            new TextureRegionDrawable(AssetsHelper.coins100kButtonTexture.buttonDownTexture));
    private Button coins300kButton = new Button(new TextureRegionDrawable(AssetsHelper.coins300kButtonTexture.buttonUpTexture),
            new TextureRegionDrawable(AssetsHelper.coins300kButtonTexture.buttonDownTexture));
    private Button coins800kButton = new Button(new TextureRegionDrawable(AssetsHelper.coins800kButtonTexture.buttonUpTexture),
            new TextureRegionDrawable(AssetsHelper.coins800kButtonTexture.buttonDownTexture));
    private Button coins2000kButton = new Button(new TextureRegionDrawable(AssetsHelper.coins2000kButtonTexture.buttonUpTexture),
            new TextureRegionDrawable(AssetsHelper.coins2000kButtonTexture.buttonDownTexture));
    private Button coins6000kButton = new Button(new TextureRegionDrawable(AssetsHelper.coins6000kButtonTexture.buttonUpTexture),
            new TextureRegionDrawable(AssetsHelper.coins6000kButtonTexture.buttonDownTexture));
    private Button rateUsButton = new Button(new TextureRegionDrawable(AssetsHelper.coinsRateUsButtonTexture.buttonUpTexture),
            new TextureRegionDrawable(AssetsHelper.coinsRateUsButtonTexture.buttonDownTexture));
    private Button likeUsButton = new Button(new TextureRegionDrawable(AssetsHelper.coinsLikeUsButtonTexture.buttonUpTexture),
            new TextureRegionDrawable(AssetsHelper.coinsLikeUsButtonTexture.buttonDownTexture));

    /**
     * showFooterAdAfterClose is handed straight to AbstractPopup; AdFreePopup passes false here.
     */
    public GetCoinsPopup(final CarryOverTheHillGame game, boolean showFooterAdAfterClose) {
        super(showFooterAdAfterClose, true);
        this.game = game;

        Table buttonTable = new Table();

        buttonTable.add(coins100kButton).padBottom(5f).padTop(5f).row();
        buttonTable.add(coins300kButton).padBottom(5f).padTop(5f).row();
        buttonTable.add(coins800kButton).padBottom(5f).padTop(5f).row();
        buttonTable.add(coins2000kButton).padBottom(5f).padTop(5f).row();
        buttonTable.add(coins6000kButton).padBottom(5f).padTop(5f).row();

        // The flags are read only once, at construction, so a flag set while the popup is open
        // does not remove the row; draw's own flag test covers that case.
        if (!PreferencesHelper.isRated()) {
            buttonTable.add(rateUsButton).padBottom(5f).padTop(5f).row();
        }

        if (!PreferencesHelper.isLiked()) {
            // No row() call because this is the last cell in the table.
            buttonTable.add(likeUsButton).padBottom(5f).padTop(5f);

        }

        addActor(buttonTable);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (coins100kButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            // Only the purchase request starts here; no coins are added in this class for packs,
            // unlike the rate and like rewards below.
            game.getMobileHelper().buyInAppProduct(Configs.SKU_100K);
            close();
            // Unchecking the button stops the purchase request from being sent again on every
            // frame.
            coins100kButton.toggle();
        }
        if (coins300kButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            game.getMobileHelper().buyInAppProduct(Configs.SKU_300K);
            close();
            coins300kButton.toggle();
        }
        if (coins800kButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            game.getMobileHelper().buyInAppProduct(Configs.SKU_800K);
            close();
            coins800kButton.toggle();
        }
        if (coins2000kButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            game.getMobileHelper().buyInAppProduct(Configs.SKU_2000K);
            close();
            coins2000kButton.toggle();
        }
        if (coins6000kButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            game.getMobileHelper().buyInAppProduct(Configs.SKU_6000K);
            close();
            coins6000kButton.toggle();
        }

        // The flag test limits the reward to one grant even when the button was laid out before
        // the flag was set.
        if (rateUsButton.isChecked() && !PreferencesHelper.isRated()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            game.getMobileHelper().openUri("https://play.google.com/store/apps/details?id=com.garvedor.carryoverthehill");
            // Once set, the flag makes this guard fail on later frames, and later GetCoinsPopup
            // instances leave out this row.
            PreferencesHelper.setIsRated(true);
            // The reward is added to the stored balance, so 1500 coins become 9500.
            PreferencesHelper.setCoins(PreferencesHelper.getCoins() + 8000);
            close();
            rateUsButton.toggle();
        }

        // Same one-time reward pattern as rating, keyed on the liked flag.
        if (likeUsButton.isChecked() && !PreferencesHelper.isLiked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            game.getMobileHelper().openUri("https://social.example/game-studio");
            PreferencesHelper.setIsLiked(true);
            PreferencesHelper.setCoins(PreferencesHelper.getCoins() + 8000);
            close();
            likeUsButton.toggle();
        }
    }
}
