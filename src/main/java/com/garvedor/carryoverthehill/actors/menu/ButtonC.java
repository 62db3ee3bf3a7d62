/*
 * Scene2d button that shows one image picked from an ImageButtonStyle to match its current state.
 * Each draw picks the drawable again before the superclass draws, so state changes show up without
 * extra calls. While pressed, the image is scaled to 90% around its center. setStyle rejects any
 * style other than ImageButtonStyle and keeps a typed reference for updateImage to read.
 */
package com.garvedor.carryoverthehill.actors.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.tablelayout.Cell;

public class ButtonC extends Button {
    private final Image image;
    private ImageButton.ImageButtonStyle style;

    public ButtonC(TextureRegionDrawable imageUp) {
        // Builds a style with only imageUp set; the three backgrounds and the other image states
        // are null.
        this(new ImageButton.ImageButtonStyle(null, null, null, imageUp, null, null));
    }

    public ButtonC(ImageButton.ImageButtonStyle style) {
        super(style);
        image = new Image();
        image.setScaling(Scaling.fit);
        add(image);

        setStyle(style);
        // Sizes the button to its preferred size, which comes from the style and from the image
        // added above.
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        updateImage();
        super.draw(batch, parentAlpha);
    }

    public void setStyle(Button.ButtonStyle style) {
        if (!(style instanceof ImageButton.ImageButtonStyle))
            throw new IllegalArgumentException("style must be an ImageButtonStyle.");
        super.setStyle(style);
        this.style = (ImageButton.ImageButtonStyle) style;
        // setStyle is already called by the super constructor, before image exists
        if (image != null)
            updateImage();
    }

    private void updateImage() {
        boolean isPressed = isPressed();
        // Priority is disabled, then pressed, then checked (checked-over if hovered), then over,
        // then up. A state whose drawable is null falls through to the next one, and if imageUp is
        // also null the previous drawable stays.
        if (isDisabled() && style.imageDisabled != null)
            image.setDrawable(style.imageDisabled);
        else if (isPressed && style.imageDown != null)
            image.setDrawable(style.imageDown);
        else if (isChecked() && style.imageChecked != null)
            image.setDrawable((style.imageCheckedOver != null && isOver()) ? style.imageCheckedOver
                    : style.imageChecked);
        else if (isOver() && style.imageOver != null)
            image.setDrawable(style.imageOver);
        else if (style.imageUp != null)
            image.setDrawable(style.imageUp);

        // Puts the origin at the image center so the pressed scale shrinks toward the middle
        // instead of the corner.
        image.setOrigin(image.getImageWidth() / 2f, image.getImageHeight() / 2f);
        image.setScale(isPressed() ? .9f : 1f);
    }

    /**
     * Returns the button's image actor.
     */
    public Image getImage() {
        return image;
    }

    /**
     * Returns the cell containing the button's image.
     */
    public Cell getImageCell() {
        return getCell(image);
    }

    public ImageButton.ImageButtonStyle getStyle() {
        return style;
    }
}
