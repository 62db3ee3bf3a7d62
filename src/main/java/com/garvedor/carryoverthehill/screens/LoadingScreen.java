/*
 * Shows a splash logo while the game's shared assets are queued on the asset manager held in
 * game.manager. show() loads the logo texture synchronously, starts a 2.5-second logo animation,
 * then queues atlases, backgrounds, fonts and sounds without blocking. render() adds up elapsed
 * time. Once the inherited isLoaded flag is set and the animation has run its full length, it
 * calls AssetsHelper.load on the same manager and moves to the level menu.
 */
package com.garvedor.carryoverthehill.screens;

import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;

public class LoadingScreen extends AbstractStageScreen {
    private Image logoImage;
    /**
     * Seconds since the first render. It is compared against 2.5, which is the sum of the logo
     * action's 0.5 delay, 0.5 fade-in, 1.0 hold and 0.5 fade-out.
     */
    private float timeElapsed;

    public LoadingScreen(CarryOverTheHillGame game) {
        super(game);
        availablePendingPopups = false;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        timeElapsed += delta;
        // Both conditions must hold. A fast load still waits for the whole logo animation, and a
        // slow load keeps the splash on screen past 2.5 seconds. AssetsHelper.load is called only
        // after this point.
        if (isLoaded && timeElapsed > 2.5f) {
            AssetsHelper.load(game.manager, CarryOverTheHillGame.screenMultiplier);
            game.showLevelMenuScreen();
        }
        stage.act();
        stage.draw();
    }

    @Override
    public void show() {
        super.show();

        game.manager.load("images/loading.png", Texture.class);
        // finishLoading blocks until the queue is empty, so the logo texture can be fetched on the
        // next line. The heavier assets are queued after this call and load in the background.
        game.manager.finishLoading();

        Texture logoTexture = game.manager.get("images/loading.png", Texture.class);
        logoTexture.setFilter(
                Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear
        );
        logoImage = new Image(logoTexture);
        logoImage.setSize(logoImage.getWidth(), logoImage.getHeight());
        // Centers the image on the stage origin. The halves use integer division, so an odd width
        // such as 301 gives an offset of 150.
        logoImage.setPosition(-logoTexture.getWidth() / 2, -logoTexture.getHeight() / 2);
        logoImage.setOrigin(
                logoTexture.getWidth() / 2,
                logoTexture.getHeight() / 2
        );
        // Scale starts at 1, so this leaves it at 0.5 with alpha 0. The scaleBy of 0.5 in the
        // action below brings it back to full size while it fades in, growing around the centered
        // origin set above.
        logoImage.scale(-0.5f);
        logoImage.getColor().a = 0;

        logoImage.addAction(
                Actions.sequence(
                        Actions.delay(0.5f),
                        Actions.parallel(
                                Actions.fadeIn(0.5f),
                                Actions.scaleBy(0.5f, 0.5f, 0.5f, Interpolation.circleOut)
                        ),
                        Actions.delay(1.f),
                        Actions.fadeOut(0.5f)
                )
        );
        stage.addActor(logoImage);

        // The multiplier's string form is inserted before "x", so each multiplier has its own
        // image folder. The font paths below follow the same pattern.
        String imagesPath = "images/" + CarryOverTheHillGame.screenMultiplier + "x/";
        game.manager.load(imagesPath + "objects.pack", TextureAtlas.class);
        game.manager.load(imagesPath + "bg.png", Texture.class);
        game.manager.load(imagesPath + "build_screen_info.png", Texture.class);

        String fontsPath = "fonts/" + CarryOverTheHillGame.screenMultiplier + "x/";
        game.manager.load(fontsPath + "plutobold_10.fnt", BitmapFont.class);
        game.manager.load(fontsPath + "plutobold_14.fnt", BitmapFont.class);
        game.manager.load(fontsPath + "plutobold_15.fnt", BitmapFont.class);
        game.manager.load(fontsPath + "plutobold_18.fnt", BitmapFont.class);
        game.manager.load(fontsPath + "plutobold_19.fnt", BitmapFont.class);
        game.manager.load(fontsPath + "plutobold_21.fnt", BitmapFont.class);
        game.manager.load(fontsPath + "plutobold_23.fnt", BitmapFont.class);
        game.manager.load(fontsPath + "plutobold_52.fnt", BitmapFont.class);

        // Registers a particle-effect loader on this manager that resolves paths as internal
        // files.
        game.manager.setLoader(ParticleEffect.class, new ParticleEffectLoader(new InternalFileHandleResolver()));
        game.manager.load("sounds/coin.wav", Sound.class);
        game.manager.load("sounds/click.wav", Sound.class);
        game.manager.load("sounds/split.wav", Sound.class);
        game.manager.load("sounds/bonus.wav", Sound.class);
    }
}
