/*
 * Draws a ground strip that repeats 1024-unit-square tiles across the view, so it scrolls with the
 * stage camera without end. Each tile's texture comes from GameManager.getFrame, and its height
 * comes from the level and road entry of Configs.groundPaddingTop.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;
import com.garvedor.carryoverthehill.managers.GameManager;

public class InfinitiveGround extends Actor {

    private final int roadId;
    private final int level;
    private final Texture[] groundTextures = AssetsHelper.groundTextures;

    public InfinitiveGround(final int level, final int roadId) {
        this.level = level;
        this.roadId = roadId;
    }

    @Override
    public void draw(final SpriteBatch batch, final float parentAlpha) {
        final Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        final Camera camera = getStage().getCamera();

        // Java's % keeps the dividend's sign, so with camera x 1500, i starts at -476 and tiles
        // are drawn at i = -476 and i = 548, stopping at 1572. j tracks world x for each tile's
        // frame.
        float i = -camera.position.x % 1024f;
        float j = camera.position.x;

        do {
            int frame = GameManager.getFrame(j);

            batch.draw(groundTextures[frame], (-ScreenHelper.MAX_SCREEN_WIDTH/2)+i + camera.position.x, Configs.groundPaddingTop[level][roadId] -1005f, 1024, 1024);
            i+=1024;
            j+=1024;
        } while (i < 1024);
    }
}
