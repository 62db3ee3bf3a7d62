/*
 * Draws the ground as a strip of textured quads spanning the camera view, with heights taken from
 * PerlinNoise for the given map and road ids. Each frame, draw fills one vertex buffer with four
 * vertices per vertical slice and submits it in one batch call. The loop carries the right edge's
 * height into the next slice, so neighbouring slices share an edge and leave no gaps.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PerlinNoise;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class Terrain extends Actor {
    
    private final int mapId;
    private final int roadId;

    public Terrain(int mapId, int roadId) {
        this.mapId = mapId;
        this.roadId = roadId;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        final float color = batch.getColor().toFloatBits();
        final float SLICE_WIDTH = 10;
        Camera camera = getStage().getCamera();

        //create buffer array
        final int slicesAmount = Math.round(camera.viewportWidth / ScreenHelper.mul(SLICE_WIDTH)) + 1;
        final float[] verts = new float[slicesAmount * 4 * 5];
        int vIter = 0;

        //get slice parameters
        float cameraX = ScreenHelper.div(camera.position.x);
        float viewportWidth = ScreenHelper.div(camera.viewportWidth);
        // Bottom edge of the view; every quad extends down to it.
        float lowerY = camera.position.y - camera.viewportHeight / 2f;
        float nextY = PerlinNoise.getNextY(cameraX, mapId, roadId);

        //draw slices
        for(float x = cameraX;  x < cameraX + viewportWidth; x += SLICE_WIDTH) {
            final float nextX = x + SLICE_WIDTH;
            float y = nextY;
            nextY = PerlinNoise.getNextY(nextX, mapId, roadId);

            // Vertex order is bottom-left, top-left, top-right, bottom-right. u runs 0 to 1 across
            // a slice, and v is 0 at the surface and grows with the depth below it, scaled by
            // mul(1000). A surface mul(500) above lowerY gives v = 0.5 at the bottom.
            verts[vIter++] = ScreenHelper.mul(x - viewportWidth / 2f); verts[vIter++] = lowerY; verts[vIter++] = color; verts[vIter++] = 0; verts[vIter++] = (y - lowerY) / ScreenHelper.mul(1000);
            verts[vIter++] = ScreenHelper.mul(x - viewportWidth / 2f); verts[vIter++] = y; verts[vIter++] = color; verts[vIter++] = 0; verts[vIter++] = 0;
            verts[vIter++] = ScreenHelper.mul(nextX - viewportWidth / 2f); verts[vIter++] = nextY; verts[vIter++] = color; verts[vIter++] = 1; verts[vIter++] = 0;

            verts[vIter++] = ScreenHelper.mul(nextX - viewportWidth / 2f); verts[vIter++] = lowerY; verts[vIter++] = color; verts[vIter++] = 1; verts[vIter++] = (nextY - lowerY) / ScreenHelper.mul(1000);

            // Stops once the buffer is full, even if x has not reached the right edge.
            if(vIter == verts.length) break;
        }

        batch.draw(AssetsHelper.groundTexture, verts, 0, verts.length);

        super.draw(batch, parentAlpha);
    }


    @Override
    public void act(float delta) {
        super.act(delta);

    }
}
