/*
 * Builds a nearly opaque popup with two scrolling columns: on the left, buttons that pass a
 * product id to the mobile helper's buyInAppProduct and close, plus rate and like buttons that
 * each add 5 diamonds once; on the right, buttons that trade stored diamonds for coins. All
 * balances and flags are kept in PreferencesHelper. The coin buttons go through buyCoins, which
 * checks and updates those balances and reports the result in a MessagePopup added to the same
 * stage. The rated and liked flags are read once while building, so a row shown or hidden then
 * keeps that state until a new popup is built.
 */
package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

/**
 * All buttons and layout are set up in the constructor; buyCoins is the only other member.
 */
public class GetDiamondsPopup extends AbstractPopup {
    public GetDiamondsPopup(boolean showFooterAdAfterClose) {
        // The second argument is fixed to true here; MessagePopup fills the same slot with its
        // isClosable flag.
        super(showFooterAdAfterClose, true);
        this.backgroundAlpha = 0.95f;

        // Each purchase button only starts the store flow and closes at once; no diamonds are
        // added in this class for these purchases.
        GetDiamondButton diamonds10Button = new GetDiamondButton(AssetsHelper.diamondSmallTexture, "4", "$ 0.99");
        diamonds10Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                CarryOverTheHillGame.getInstance().getMobileHelper().buyInAppProduct(Configs.SKU_10_DIAMONDS);
                close();
            }
        });

        GetDiamondButton diamonds20Button = new GetDiamondButton(AssetsHelper.diamondSmallTexture, "9 + AD FREE", "$ 1.99");
        diamonds20Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                CarryOverTheHillGame.getInstance().getMobileHelper().buyInAppProduct(Configs.SKU_20_DIAMONDS);
                close();
            }
        });

        GetDiamondButton diamonds40Button = new GetDiamondButton(AssetsHelper.diamondSmallTexture, "20 + AD FREE", "$ 3.99");
        diamonds40Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                CarryOverTheHillGame.getInstance().getMobileHelper().buyInAppProduct(Configs.SKU_40_DIAMONDS);
                close();
            }
        });

        GetDiamondButton diamonds80Button = new GetDiamondButton(AssetsHelper.diamondSmallTexture, "46 + AD FREE", "$ 7.99");
        diamonds80Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                CarryOverTheHillGame.getInstance().getMobileHelper().buyInAppProduct(Configs.SKU_80_DIAMONDS);
                close();
            }
        });

        GetDiamondButton diamonds160Button = new GetDiamondButton(AssetsHelper.diamondSmallTexture, "110 + AD FREE", "$ 15.99");
        diamonds160Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                CarryOverTheHillGame.getInstance().getMobileHelper().buyInAppProduct(Configs.SKU_160_DIAMONDS);
                close();
            }
        });

        GetDiamondButton rateUsButton = new GetDiamondButton(AssetsHelper.diamondSmallTexture, "5", "RATE US");
        rateUsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                // The flag is checked again on click because the row was added from an earlier
                // read of it. If the flag is already set, the click only plays the sound and the
                // popup stays open.
                if (!PreferencesHelper.isRated()) {
                    CarryOverTheHillGame.getInstance().getMobileHelper().openUri("https://play.google.com/store/apps/details?id=com.example.hillgame");
                    // The flag is saved before the reward, so a popup built later leaves this row
                    // out. The 5 diamonds are added right after opening the page, whatever happens
                    // on that page.
                    PreferencesHelper.setIsRated(true);
                    PreferencesHelper.setDiamonds(PreferencesHelper.getDiamonds() + 5);
                    close();
                }
            }
        });

        GetDiamondButton likeUsButton = new GetDiamondButton(AssetsHelper.diamondSmallTexture, "5", "LIKE US");
        likeUsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                // Same once-only guard as the rate button, using the liked flag instead.
                if (!PreferencesHelper.isLiked()) {
                    CarryOverTheHillGame.getInstance().getMobileHelper().openUri("https://www.facebook.com/ExampleStudio");
                    PreferencesHelper.setIsLiked(true);
                    PreferencesHelper.setDiamonds(PreferencesHelper.getDiamonds() + 5);
                    close();
                }
            }
        });

        // These red labels go in the second column of the four bundle rows that come after the
        // first bundle.
        Label disc10 = new Label(
                "-10%",
                new Label.LabelStyle(
                        AssetsHelper.pluto15Font,
                        Color.RED
                )
        );

        Label disc20 = new Label(
                "-20%",
                new Label.LabelStyle(
                        AssetsHelper.pluto15Font,
                        Color.RED
                )
        );

        Label disc30 = new Label(
                "-30%",
                new Label.LabelStyle(
                        AssetsHelper.pluto15Font,
                        Color.RED
                )
        );

        Label disc40 = new Label(
                "-40%",
                new Label.LabelStyle(
                        AssetsHelper.pluto15Font,
                        Color.RED
                )
        );

        // The first row holds only the first bundle. Each later row pairs a bundle with a label,
        // e.g. the "$ 1.99" bundle with "-10%". Every row ends with row(); without it, the next
        // button would be placed on the same line.
        Table buttonTable = new Table();
        buttonTable.add(diamonds10Button).padBottom(5).padTop(5).row();
        buttonTable.add(diamonds20Button).padBottom(5).padTop(5);
        buttonTable.add(disc10).padBottom(5).padTop(5).row();
        buttonTable.add(diamonds40Button).padBottom(5).padTop(5);
        buttonTable.add(disc20).padBottom(5).padTop(5).row();
        buttonTable.add(diamonds80Button).padBottom(5).padTop(5);
        buttonTable.add(disc30).padBottom(5).padTop(5).row();
        buttonTable.add(diamonds160Button).padBottom(5).padTop(5);
        buttonTable.add(disc40).padBottom(5).padTop(5).row();
        // These rows are added only when the flag was not yet set at build time.
        if(!PreferencesHelper.isRated()) buttonTable.add(rateUsButton).padBottom(5).padTop(5).row();
        if(!PreferencesHelper.isLiked()) buttonTable.add(likeUsButton).padBottom(5).padTop(5).row();

        ScrollPane diamondsScrollPane = new ScrollPane(buttonTable);
        // Height is the scaled minimum screen height minus a scaled 30. Setting y to minus half
        // that height centres the pane vertically on the popup origin. In unscaled units this pane
        // spans x from -380 to -30 and the coin pane spans -10 to 290, which leaves a gap between
        // the two columns.
        diamondsScrollPane.setSize(ScreenHelper.mulInt(350), ScreenHelper.mulInt(ScreenHelper.MIN_SCREEN_HEIGHT) - ScreenHelper.mulInt(30));
        diamondsScrollPane.setPosition(ScreenHelper.mulInt(-380), -diamondsScrollPane.getHeight() / 2.0f);
        this.addActor(diamondsScrollPane);

        // The index passed to buyCoins picks the entry in its coins and diamonds arrays. For
        // example, index 0 gives 50000 coins for 10 diamonds.
        GetDiamondButton coins50kButton = new GetDiamondButton(AssetsHelper.coinSmallTexture, "50k", "10 diamonds");
        coins50kButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                // buyCoins returns false when the balance is short, so the popup stays open behind
                // the error message. On success, buyCoins has already called close() before this
                // line runs.
                if (buyCoins(0)) close();
            }
        });

        GetDiamondButton coins100kButton = new GetDiamondButton(AssetsHelper.coinSmallTexture, "100k", "20 diamonds");
        coins100kButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                if (buyCoins(1)) close();
            }
        });

        GetDiamondButton coins200kButton = new GetDiamondButton(AssetsHelper.coinSmallTexture, "200k", "40 diamonds");
        coins200kButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                if (buyCoins(2)) close();
            }
        });

        GetDiamondButton coins400kButton = new GetDiamondButton(AssetsHelper.coinSmallTexture, "400k", "80 diamonds");
        coins400kButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                if (buyCoins(3)) close();
            }
        });

        GetDiamondButton coins800kButton = new GetDiamondButton(AssetsHelper.coinSmallTexture, "800k", "160 diamonds");
        coins800kButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                if (buyCoins(4)) close();
            }
        });

        GetDiamondButton coins1600kButton = new GetDiamondButton(AssetsHelper.coinSmallTexture, "1600k", "320 diamonds");
        coins1600kButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                if (buyCoins(5)) close();
            }
        });

        // A single column, one button per row, in the same order as the arrays in buyCoins, so the
        // row position matches the index each button passes.
        Table coinsTable = new Table();
        coinsTable.add(coins50kButton).padBottom(5).padTop(5).row();
        coinsTable.add(coins100kButton).padBottom(5).padTop(5).row();
        coinsTable.add(coins200kButton).padBottom(5).padTop(5).row();
        coinsTable.add(coins400kButton).padBottom(5).padTop(5).row();
        coinsTable.add(coins800kButton).padBottom(5).padTop(5).row();
        coinsTable.add(coins1600kButton).padBottom(5).padTop(5).row();

        ScrollPane coinsScrollPane = new ScrollPane(coinsTable);
        // This pane is made a scaled 50 shorter than the screen height, compared with 30 for the
        // diamond pane, and is centred vertically the same way.
        coinsScrollPane.setSize(ScreenHelper.mulInt(300), ScreenHelper.mulInt(ScreenHelper.MIN_SCREEN_HEIGHT) - ScreenHelper.mulInt(50));
        coinsScrollPane.setPosition(ScreenHelper.mulInt(-10), -coinsScrollPane.getHeight() / 2.0f);
        this.addActor(coinsScrollPane);
    }

    /**
     * Exchanges diamonds for the coin pack at coinId, which must be 0 to 5 to index the six-entry
     * arrays. Any other value throws ArrayIndexOutOfBoundsException. Every pack gives 5000 coins
     * per diamond, e.g. 320 diamonds buy 1600000 coins. Returns true after spending the diamonds
     * and false when the balance is too low.
     */
    private boolean buyCoins(int coinId) {
        boolean result = true;

        int[] coins = {50000, 100000, 200000, 400000, 800000, 1600000};
        int[] diamonds = {10, 20, 40, 80, 160, 320};

        // A balance equal to the price is enough: with exactly 10 diamonds, index 0 succeeds and
        // leaves 0.
        if (PreferencesHelper.getDiamonds() >= diamonds[coinId]) {
            // Coins are credited first and diamonds deducted second; each update re-reads the
            // stored value through PreferencesHelper.
            PreferencesHelper.setCoins(PreferencesHelper.getCoins() + coins[coinId]);
            PreferencesHelper.setDiamonds(PreferencesHelper.getDiamonds() - diamonds[coinId]);
            // The message is added to the stage rather than to this popup and closes itself after
            // 3 seconds. It is created before this.close(), while getStage() is read from this
            // popup.
            getStage().addActor(new MessagePopup("You got " + coins[coinId], 3f, true));
            this.close();
        } else {
            // The shortfall is the price minus the current balance. For example, with 7 diamonds
            // and index 0 the text reads "Not enough diamonds. You need more 3."
            getStage().addActor(new MessagePopup("Not enough diamonds. You need more " + (diamonds[coinId] - PreferencesHelper.getDiamonds()) + ".", 3f, true));
            result = false;
        }

        return result;
    }
}
