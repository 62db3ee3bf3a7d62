/*
 * Draws a stack of repeating texture layers behind the scene, each scrolling at its own rate
 * against the camera. act advances each layer's offset by its fixed speed. draw tiles every layer
 * across the camera's view in the order the layers were added, so later layers draw on top.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;

import java.util.ArrayList;

public class ParallaxBackground extends Actor {

    private final ArrayList<ParallaxLayer> layers = new ArrayList<ParallaxLayer>();

    public void addLayer(ParallaxLayer layer) {
        // Layers are never removed or reordered here, so adding order is drawing order.
        this.layers.add(layer);
    }

    public void act(float delta) {

        for(ParallaxLayer layer : this.layers) {
            // The speed is added once per act call and delta is not used, so drift depends on how
            // often act runs.
            layer.x += layer.speedX;
            layer.y += layer.speedY;
        }

        super.act(delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = this.getColor();
        // The actor's tint and combined alpha go onto the batch for every layer drawn below; draw
        // does not restore it.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // The actor must be on a stage, since the camera comes from it.
        Camera camera = this.getStage().getCamera();

        // tile every layer across the viewport, offset by the camera position and parallax ratio
        for(ParallaxLayer layer : this.layers) {
            // Java's % keeps the sign of the left side, so a positive remainder is moved one
            // texture width left and the first tile covers the left edge. Example: width 512 and
            // offset -700 give -188, and tiles go at -188, 324, 836 until reaching viewportWidth.
            float startX = (layer.x - camera.position.x * layer.parallaxRatio.x) % layer.texture.getWidth();
            if(startX > 0) startX -= layer.texture.getWidth();

            // Both loops are do-while, so each layer draws at least one column and one row even
            // when the viewport size is zero.
            do {

                // startY is recomputed for each column. Snapped layers subtract camera y times the
                // ratio, so they move vertically with the camera; the others use only the layer's
                // own y.
                float startY = (layer.y - (layer.isCameraSnapedY ? camera.position.y * layer.parallaxRatio.y : 0)) % layer.texture.getHeight();

                do {
                    if(layer.isCameraSnapedY) {
                        // Snapped layers are anchored half a texture height below the camera
                        // centre. The other branch anchors them to the viewport's bottom edge.
                        batch.draw(
                                layer.texture,
                                (-camera.viewportWidth / 2f + startX) + camera.position.x,
                                (-layer.texture.getHeight() / 2 + startY) + camera.position.y,
                                layer.texture.getWidth(),
                                layer.texture.getHeight()
                        );
                    } else {
                        batch.draw(
                                layer.texture,
                                (-camera.viewportWidth / 2f + startX) + camera.position.x,
                                (-camera.viewportHeight / 2f + startY) + camera.position.y,
                                layer.texture.getWidth(),
                                layer.texture.getHeight()
                        );

                        if(layer.texture == AssetsHelper.parallaxBackgroundTextures[3])
                        System.out.println(startY);

                    }



                    startY += layer.texture.getHeight();
                } while (startY < camera.viewportHeight);

                startX += layer.texture.getWidth();
            } while (startX < camera.viewportWidth);

        }

    }

}
