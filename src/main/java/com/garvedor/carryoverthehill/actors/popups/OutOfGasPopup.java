/*
 * Shows the current gas against Configs.MAX_GAS with a title for an empty, partly filled or full
 * tank. Unless the tank is full, it also shows a refill countdown and two refill options. Sharing
 * sets CarryOverTheHillGame.refillGasOnReturn before opening the share. A DiamondButton sets gas
 * to the maximum once its charge succeeds. The constructor chooses which rows enter the table from
 * the gas level at that moment. draw() re-reads gas every frame to refresh the labels and toggle
 * visibility.
 */
package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.TextButton;
import com.garvedor.carryoverthehill.actors.menu.DiamondButton;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class OutOfGasPopup extends AbstractPopup {
    private final Label gasLabel;
    private final Label gasNameLabel;
    private final Label waitLabel;
    private final Label orLabel;
    private final Label orLabel2;
    private final DiamondButton getGasButton;
    private final TextButton shareButton;

    public OutOfGasPopup() {
        super(false, true);
        this.backgroundAlpha = 0.95f;

        // Logs each showing, with the current gas level as the event value.
        CarryOverTheHillGame.getInstance().getMobileHelper().trackEvent("gas", "outOfGas", "show", (long) PreferencesHelper.getGas());

        Table table = new Table();

        // Both checks are exact comparisons, so any level between 0 and MAX_GAS gets the "Need
        // more gas?" title. These flags only shape the initial table; draw() works them out again
        // each frame.
        boolean isOutOfGas = PreferencesHelper.getGas() == 0;
        boolean isFullGas = PreferencesHelper.getGas() == Configs.MAX_GAS;
        gasLabel = new Label(PreferencesHelper.getGas() + "/" + Configs.MAX_GAS, new Label.LabelStyle(AssetsHelper.pluto23Font, AssetsHelper.lightTextColor));
        table.add(new Image(AssetsHelper.gasMediumTexture)).align(Align.right).padRight(ScreenHelper.mul(5));
        table.add(gasLabel).align(Align.left).padBottom(ScreenHelper.mul(10)).padTop(ScreenHelper.mul(10)).row();

        gasNameLabel = new Label(isOutOfGas ? "You are out of gas!" : isFullGas ? "Your tank is full! Go ride!" : "Need more gas?", new Label.LabelStyle(AssetsHelper.pluto23Font, AssetsHelper.lightTextColor));
        table.add(gasNameLabel).colspan(2).padBottom(ScreenHelper.mul(10)).padTop(ScreenHelper.mul(20)).row();

        waitLabel = new Label("wait 00:00", new Label.LabelStyle(AssetsHelper.pluto15Font, AssetsHelper.lightTextColor));
        // The wait row, and the refill rows below, are added only when the tank is not full at
        // build time. draw() toggles their visibility but never adds rows.
        if (!isFullGas) table.add(waitLabel).colspan(2).padBottom(ScreenHelper.mul(5)).row();
        orLabel = new Label("or", new Label.LabelStyle(AssetsHelper.pluto15Font, new Color(0.3f, 0.3f, 0.3f, 1f)));
        orLabel2 = new Label("or", new Label.LabelStyle(AssetsHelper.pluto15Font, new Color(0.3f, 0.3f, 0.3f, 1f)));
        // The 2 given to the button is the same figure logged as the event value when a refill by
        // diamonds happens.
        getGasButton = new DiamondButton(2, " to refill");
        getGasButton.addListener(new DiamondButton.DiamondButtonListener() {
            @Override
            public void succesfulCharged() {
                PreferencesHelper.setGas(Configs.MAX_GAS);

                CarryOverTheHillGame.getInstance().getMobileHelper().trackEvent("gas", "outOfGas", "refilled by diamonds", 2L);
            }
        });

        shareButton = new TextButton("share on FB");
        shareButton.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The flag is set before the share call, so it is already true if control leaves
                // the app for the share.
                CarryOverTheHillGame.refillGasOnReturn = true;
                CarryOverTheHillGame.getInstance().getMobileHelper().shareFacebook("https://play.google.com/store/apps/details?id=com.example.hillgame");
            }
        });

        if (!isFullGas) {
            table.add(orLabel).colspan(2).padBottom(ScreenHelper.mul(5)).row();
            table.add(shareButton).colspan(2).padBottom(ScreenHelper.mul(5)).row();
            table.add(orLabel2).colspan(2).padBottom(ScreenHelper.mul(5)).row();
            table.add(getGasButton).colspan(2).padBottom(ScreenHelper.mul(5)).row();
        }

        this.addActor(table);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        boolean isFullGas = PreferencesHelper.getGas() == Configs.MAX_GAS;
        boolean isOutOfGas = PreferencesHelper.getGas() == 0;

        waitLabel.setVisible(!isFullGas);
        orLabel.setVisible(!isFullGas);
        orLabel2.setVisible(!isFullGas);
        getGasButton.setVisible(!isFullGas);
        shareButton.setVisible(!isFullGas);

        if (!isFullGas) {
            // countdown from 10 minutes
            int secondsLeft = (int) (Configs.GAS_RELOAD_SECONDS - CarryOverTheHillGame.timeElapsed);
            // Once elapsed time passes the reload time the difference turns negative; clamping
            // keeps the label at 00:00.
            if (secondsLeft < 0) secondsLeft = 0;
            // The % 60 on minutes drops whole hours, so 3725 seconds would also show as "wait
            // 02:05".
            int minutes = (secondsLeft / 60) % 60;
            int seconds = secondsLeft % 60;
            waitLabel.setText(String.format("wait %02d:%02d", minutes, seconds));
        }

        gasNameLabel.setText(isOutOfGas ? "You are out of gas!" : isFullGas ? "Your tank is full! Go ride!" : "Need more gas?");
        gasLabel.setText(PreferencesHelper.getGas() + "/" + Configs.MAX_GAS);

        // The labels and visibility are updated before drawing the children, so this frame already
        // shows the new values.
        super.draw(batch, parentAlpha);
    }
}
