/*
 * A bottom bar group holding a background, pause, restart, sound, play and exit buttons, and a
 * small logo. Clicks play the click sound and are passed to one GameScreenBottomBarListener,
 * except sound, which toggles the stored preference and its icon itself. collapse and expand slide
 * the group vertically against the camera's height. The other buttons are placed relative to the
 * bar's x = 0, where the background is centred.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.actors.menu.ButtonC;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class GameScreenBottomBar extends Group {

    /**
     * The camera height from the constructor; half of it is the distance from the camera centre
     * down to the bottom edge, which both slide targets use.
     */
    private final float cameraHeight;
    private final Image bgImage;
    /**
     * A single listener. Each click handler checks it for null, so clicks before addListener only
     * play the sound.
     */
    private GameScreenBottomBarListener listener;
    /**
     * Written by collapse and expand; nothing in this class reads it.
     */
    private boolean isExpanded = false;

    public GameScreenBottomBar(final float height) {

        super();

        this.cameraHeight = height;

        this.bgImage = new Image(AssetsHelper.pauseBottomBarTexture);
        // Shifting left by half the region width centres the background on the group's x of 0.
        this.bgImage.setPosition(-AssetsHelper.pauseBottomBarTexture.getRegionWidth() / 2, 0);

        ImageButton pauseButton = new ImageButton(new TextureRegionDrawable(AssetsHelper.pauseButtonTexture));
        pauseButton.setPosition(-ScreenHelper.mulInt(34), ScreenHelper.mulInt(104));
        pauseButton.setSize(ScreenHelper.mulInt(68), ScreenHelper.mulInt(32));
        pauseButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);

                if(listener != null) {
                    listener.onPauseClick();
                }
            }
        });

        ButtonC playButton = new ButtonC(new TextureRegionDrawable(AssetsHelper.playWithBgButtonTexture));
        playButton.setPosition(ScreenHelper.mulInt(285), ScreenHelper.mulInt(11));
        playButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);

                if(listener != null) {
                    listener.onPlayClick();
                }
            }
        });

        ButtonC exitButton = new ButtonC(new TextureRegionDrawable(AssetsHelper.exitWithBgButtonTexture));
        exitButton.setPosition(ScreenHelper.mulInt(2), ScreenHelper.mulInt(11));
        exitButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);

                if(listener != null) {
                    listener.onExitClick();
                }
            }
        });

        GameScreenBottomButton restartButton = new GameScreenBottomButton(AssetsHelper.restartButtonTexture, "restart");
        restartButton.setPosition(ScreenHelper.mulInt(199), ScreenHelper.mulInt(11));
        restartButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);

                if(listener != null) {
                    listener.onRestartClick();
                }
            }
        });
        // The icon starts from the stored preference. Each click flips it, then picks the icon from
        // the new value, so the icon always shows the current state.
        final GameScreenBottomButton soundButton = new GameScreenBottomButton(PreferencesHelper.isSoundEnabled() ? AssetsHelper.soundOnButtonTexture : AssetsHelper.soundOffButtonTexture, "sound");
        soundButton.setPosition(ScreenHelper.mulInt(114), ScreenHelper.mulInt(11));
        soundButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                PreferencesHelper.setSoundEnabled(!PreferencesHelper.isSoundEnabled());

                if(PreferencesHelper.isSoundEnabled()) {
                    soundButton.setImage(new TextureRegionDrawable(AssetsHelper.soundOnButtonTexture));
                } else {
                    soundButton.setImage(new TextureRegionDrawable(AssetsHelper.soundOffButtonTexture));
                }
            }
        });

        Image logoImage = new Image(AssetsHelper.logoSmallTexture);
        logoImage.setPosition(ScreenHelper.mulInt(-320), ScreenHelper.mulInt(30));

        this.addActor(this.bgImage);
        this.addActor(pauseButton);
        this.addActor(restartButton);
        this.addActor(soundButton);
        this.addActor(playButton);
        this.addActor(exitButton);
        this.addActor(logoImage);
    }

    public void collapse() {
        // With the background untouchable while collapsed, touches on it pass through to actors
        // behind.
        this.bgImage.setTouchable(Touchable.disabled);

        this.clearActions();
        // Cancelling the running slide first lets a collapse issued mid-expand take over at once.
        // The target is mulInt(105) below the camera's bottom edge, over 0.3 s, so content placed
        // below that height goes off screen.
        this.addAction(Actions.moveTo(0, -this.cameraHeight / 2 - ScreenHelper.mulInt(105), .3f, Interpolation.circle));

        this.isExpanded = false;
    }

    public void expand() {
        this.bgImage.setTouchable(Touchable.enabled);

        this.clearActions();
        // The group's y becomes the camera's bottom edge, -cameraHeight/2, so children laid out
        // from y 0 appear from the screen bottom up.
        this.addAction(Actions.moveTo(0, -this.cameraHeight / 2, .3f, Interpolation.circle));

        this.isExpanded = true;
    }

    /**
     * This overloads Actor.addListener with a different parameter type, so it does not add a
     * scene2d listener. Each call replaces the previous bar listener.
     */
    public void addListener(GameScreenBottomBarListener listener) {
        this.listener = listener;
    }

    /**
     * Sound has no callback here; its click is handled inside the bar.
     */
    public static interface GameScreenBottomBarListener {
        void onPauseClick();
        void onExitClick();
        void onRestartClick();
        void onPlayClick();
    }

}
