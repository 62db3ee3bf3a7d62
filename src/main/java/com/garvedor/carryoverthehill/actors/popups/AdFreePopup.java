/*
 * Shows a prompt label over three side-by-side buttons and reacts to presses by polling each
 * button's checked state every frame in act. Declining turns the reminder off through
 * PreferencesHelper, the remind-me choice only closes the popup, and accepting opens a
 * GetCoinsPopup in the screen's UI group before closing. Each handled button is unchecked again so
 * one click is acted on once.
 */
package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;

/**
 * Popup to show Free Ad reminder.
 *
 */
public class AdFreePopup extends AbstractPopup {

    private final CarryOverTheHillGame game;
    /**
     * Group that receives the GetCoinsPopup opened by the yes choice, so the new popup is added
     * beside this one rather than inside it.
     */
    private Group gameScreenUiGroup;

    private Button yesButton;
    private Button noButton;
    private Button remindMeButton;

    public AdFreePopup(final CarryOverTheHillGame game, Group gameScreenUiGroup) {
        super(false, true);
        this.game = game;
        this.gameScreenUiGroup = gameScreenUiGroup;

        this.yesButton = new Button(
                new TextureRegionDrawable(AssetsHelper.yesButtonTexture.buttonUpTexture),
                new TextureRegionDrawable(AssetsHelper.yesButtonTexture.buttonDownTexture));
        this.noButton = new Button(
                new TextureRegionDrawable(AssetsHelper.noButtonTexture.buttonUpTexture),
                new TextureRegionDrawable(AssetsHelper.noButtonTexture.buttonDownTexture));
        this.remindMeButton = new Button(
                new TextureRegionDrawable(AssetsHelper.remindMeButtonTexture.buttonUpTexture),
                new TextureRegionDrawable(AssetsHelper.remindMeButtonTexture.buttonDownTexture));

        Table table = new Table();

        // The label spans all three button columns, and row() ends its row so the buttons line up
        // below it.
        table.add(new Label("Would you like to get FREE AD?",
                new Label.LabelStyle(AssetsHelper.pluto21Font, AssetsHelper.menuBrownColor)))
                .colspan(3).padBottom(10f).row();

        table.add(yesButton).pad(5f);
        table.add(noButton).pad(5f);
        table.add(remindMeButton).pad(5f);

        addActor(table);
    }

    @Override
    public void act(float delta) {
        if (noButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            // Only this branch writes a preference; the remind-me branch closes and leaves the
            // reminder setting as it was.
            PreferencesHelper.setIsFreeAdReminderOn(false);
            close();
            // Unchecking after handling keeps the same press from being acted on again in the next
            // frame.
            noButton.toggle();
        }

        if (remindMeButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            close();
            remindMeButton.toggle();
        }

        if (yesButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);

            // Passing false builds the coins popup with showFooterAdAfterClose off.
            gameScreenUiGroup.addActor(new GetCoinsPopup(game, false));
            close();
            yesButton.toggle();
        }

        super.act(delta);
    }
}
