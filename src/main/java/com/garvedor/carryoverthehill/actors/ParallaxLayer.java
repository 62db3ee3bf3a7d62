/*
 * Holds one background layer: its texture, the parallax ratio applied to camera motion, its
 * per-act drift speed and a flag for following the camera vertically. x and y are offsets that
 * ParallaxBackground.act mutates.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

public class ParallaxLayer {
    public float x = 0, y = 0;
    public final Texture texture;
    public final Vector2 parallaxRatio;
    public final float speedX, speedY;
    public final boolean isCameraSnapedY;

    public ParallaxLayer(Texture texture, float parallaxRatioX, float parallaxRatioY, float speedX, float speedY, boolean isCameraSnapedY) {
        this.texture = texture;
        this.parallaxRatio = new Vector2(parallaxRatioX, parallaxRatioY);
        this.speedX = speedX;
        this.speedY = speedY;
        this.isCameraSnapedY = isCameraSnapedY;
    }
}
