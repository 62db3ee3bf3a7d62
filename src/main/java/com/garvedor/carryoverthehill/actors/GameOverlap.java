/*
 * Draws a translucent black rectangle that dims everything behind it, centred on the parent's
 * position. Its darkness follows the actor's own alpha, so fading the actor fades the dimming. The
 * actor owns a ShapeRenderer, which dispose must release.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class GameOverlap extends Actor {

    private ShapeRenderer shapeRenderer = new ShapeRenderer();

    public GameOverlap() {

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The sprite batch is ended so the ShapeRenderer can draw, and begun again afterwards so
        // super.draw and later actors get an active batch as usual.
        batch.end();

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // Base opacity is 0.8, scaled by the actor alpha: alpha 0.5 gives 0.4. parentAlpha is not
        // applied here.
        shapeRenderer.setColor(0f, 0f, 0f, 0.8f * this.getColor().a);
        // The origin is half the scaled max screen size left of and below the parent's position,
        // so the rect spans the max screen area centred on the parent. A parent must be set.
        shapeRenderer.rect(-ScreenHelper.mulInt(ScreenHelper.MAX_SCREEN_WIDTH / 2) + this.getParent().getX(), -ScreenHelper.mulInt(ScreenHelper.MAX_SCREEN_HEIGHT / 2) + this.getParent().getY(), ScreenHelper.mulInt(ScreenHelper.MAX_SCREEN_WIDTH), ScreenHelper.mulInt(ScreenHelper.MAX_SCREEN_HEIGHT));
        shapeRenderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);

        batch.begin();
        super.draw(batch, parentAlpha);
    }

    public void dispose() {
        shapeRenderer.dispose();
    }
}
