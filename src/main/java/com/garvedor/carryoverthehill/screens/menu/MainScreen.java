/*
 * Main menu with a logo, a play button that opens the level menu and an about button that opens an
 * info popup. After the inherited render, render() checks each button, plays the click sound and
 * acts on it. It then toggles the button back so the action does not repeat on the next frame. The
 * back key quits the application.
 */
package com.garvedor.carryoverthehill.screens.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.actors.menu.ButtonC;
import com.garvedor.carryoverthehill.actors.popups.AboutUsPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;
import com.garvedor.carryoverthehill.screens.AbstractStageScreen;

public class MainScreen extends AbstractStageScreen {
    private ButtonC playButton;
    private ButtonC aboutUsButton;

    public MainScreen(CarryOverTheHillGame game) {
        super(game, false);

        Image bgImage = new Image(AssetsHelper.menuBgTexture);
        bgImage.setPosition(
                ScreenHelper.mulInt(-ScreenHelper.MAX_SCREEN_WIDTH) / 2,
                ScreenHelper.mulInt(-ScreenHelper.MAX_SCREEN_HEIGHT / 2)
        );

        Image logoImage = new Image(AssetsHelper.logoBigTexture);
        // Centers the logo horizontally using half its region width and puts its bottom edge
        // slightly above the vertical center.
        logoImage.setPosition(
                -AssetsHelper.logoBigTexture.getRegionWidth() / 2,
                ScreenHelper.mulInt(20)
        );

        playButton = new ButtonC(new TextureRegionDrawable(AssetsHelper.bigPlayButtonTexture));
        // Puts the button's top edge just below the center, so it stacks under the logo.
        playButton.setPosition(
                -AssetsHelper.bigPlayButtonTexture.getRegionWidth() / 2,
                -AssetsHelper.bigPlayButtonTexture.getRegionHeight() - ScreenHelper.mulInt(5)
        );

        aboutUsButton = new ButtonC(new TextureRegionDrawable(AssetsHelper.aboutUsButtonTexture));
        aboutUsButton.setPosition(-AssetsHelper.aboutUsButtonTexture.getRegionWidth() / 2, ScreenHelper.mulInt(-140));

        stage.addActor(bgImage);
        stage.addActor(logoImage);
        stage.addActor(playButton);
        stage.addActor(aboutUsButton);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (playButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);
            game.showLevelMenuScreen();
            playButton.toggle();
        }

        if (aboutUsButton.isChecked()) {
            AssetsHelper.playSound(AssetsHelper.clickSound);
            // A new popup is created for each click and sized from the virtual viewport height.
            stage.addActor(new AboutUsPopup(camera.getVirtualViewport().getHeight()));
            aboutUsButton.toggle();
        }

        // On this screen the back key exits the app rather than going to another menu.
        if (isBackKeyPressed()) Gdx.app.exit();

        stage.act();
        stage.draw();
    }
}
