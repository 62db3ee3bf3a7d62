/*
 * Holds a button's released and pressed texture regions, fixed at construction and read directly
 * through public final fields.
 */
package com.garvedor.carryoverthehill.helpers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureButton {
    public final TextureRegion buttonUpTexture;
    public final TextureRegion buttonDownTexture;

    public TextureButton(TextureRegion buttonUpTexture, TextureRegion buttonDownTexture) {
        this.buttonUpTexture = buttonUpTexture;
        this.buttonDownTexture = buttonDownTexture;
    }
}
