/*
 * A square slot button for the bottom bar: a slot-background Button with either a large text glyph
 * or an icon centred in its upper part, a small caption underneath and a hidden selection overlay.
 * Only the background button takes touches. Its pressed state makes draw shrink the whole group,
 * and click listeners are attached to it. Which constructor ran decides whether the icon or the
 * big-text setters may be used.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class GameScreenBottomButton extends Group {

    protected final Button bgButton;
    protected final Label textLabel;
    protected final Image selectedImage;
    /**
     * Set only by the TextureRegion constructor; it stays null after the String constructor, so
     * setImage needs an image-built button.
     */
    protected Image buttonImage;
    /**
     * Set only by the String constructor; null after the TextureRegion constructor, so
     * setButtonText needs a text-built button.
     */
    protected Label buttonTextLabel;

    public GameScreenBottomButton(String imageText, String text) {
        super();

        // The group is sized to the slot background, with its origin at the centre, so the 0.9
        // scale in draw shrinks it about the middle.
        this.setOrigin(AssetsHelper.slotBgTexture.getRegionWidth() / 2, AssetsHelper.slotBgTexture.getRegionHeight() / 2);
        this.setSize(AssetsHelper.slotBgTexture.getRegionWidth(), AssetsHelper.slotBgTexture.getRegionHeight());

        this.bgButton = new Button(new TextureRegionDrawable(AssetsHelper.slotBgTexture));

        this.buttonTextLabel = new Label(imageText, new Label.LabelStyle(AssetsHelper.pluto52Font, AssetsHelper.lightTextColor));
        this.buttonTextLabel.setTouchable(Touchable.disabled);
        // The label's centre goes to the mulInt(37), mulInt(48) point; the int cast snaps it to
        // whole units. For example, a pref width of 30 gives x = mulInt(37) - 15.
        this.buttonTextLabel.setPosition((int) (ScreenHelper.mulInt(37) - this.buttonTextLabel.getPrefWidth() / 2), (int) (ScreenHelper.mulInt(48) - this.buttonTextLabel.getPrefHeight() / 2));

        this.textLabel = new Label(text, new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor));
        this.textLabel.setTouchable(Touchable.disabled);

        this.textLabel.setPosition(ScreenHelper.mulInt(36) - this.textLabel.getPrefWidth() / 2, ScreenHelper.mulInt(3));

        this.selectedImage = new Image(AssetsHelper.selectionTexture);
        this.selectedImage.setTouchable(Touchable.disabled);
        this.selectedImage.setPosition(ScreenHelper.mulInt(2), ScreenHelper.mulInt(2));
        this.selectedImage.setVisible(false);

        // Children draw in the order added: background, selection overlay, content, then caption.
        // The overlay therefore sits under the icon or text.
        this.addActor(this.bgButton);
        this.addActor(this.selectedImage);
        this.addActor(this.buttonTextLabel);
        this.addActor(this.textLabel);
    }

    public GameScreenBottomButton(TextureRegion image, String text) {
        super();

        this.setOrigin(AssetsHelper.slotBgTexture.getRegionWidth() / 2, AssetsHelper.slotBgTexture.getRegionHeight() / 2);
        this.setSize(AssetsHelper.slotBgTexture.getRegionWidth(), AssetsHelper.slotBgTexture.getRegionHeight());

        this.bgButton = new Button(new TextureRegionDrawable(AssetsHelper.slotBgTexture));

        this.buttonImage = new Image(image);
        this.buttonImage.setTouchable(Touchable.disabled);
        this.buttonImage.setPosition(
                (int) (ScreenHelper.mulInt(37) - this.buttonImage.getPrefWidth() / 2),
                (int) (ScreenHelper.mulInt(48) - this.buttonImage.getPrefHeight() / 2)
        );
        // The origin is the icon's centre, although nothing in this class rotates or scales the
        // icon itself.
        this.buttonImage.setOrigin((int) (this.buttonImage.getPrefWidth() / 2), (int) (this.buttonImage.getPrefHeight() / 2));

        this.textLabel = new Label(text, new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor));
        this.textLabel.setTouchable(Touchable.disabled);
        this.textLabel.setPosition(ScreenHelper.mulInt(36) - this.textLabel.getPrefWidth() / 2, ScreenHelper.mulInt(3));

        this.selectedImage = new Image(AssetsHelper.selectionTexture);
        this.selectedImage.setTouchable(Touchable.disabled);
        this.selectedImage.setPosition(ScreenHelper.mulInt(2), ScreenHelper.mulInt(2));
        this.selectedImage.setVisible(false);

        this.addActor(this.bgButton);
        this.addActor(this.selectedImage);
        this.addActor(this.buttonImage);
        this.addActor(this.textLabel);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Checked every frame, so the group shows at 90% size exactly while bgButton is pressed
        // and springs back on release.
        this.setScale(bgButton.isPressed() ? .9f : 1f);

        super.draw(batch, parentAlpha);
    }

    /**
     * This overloads Actor.addListener; the listener goes onto bgButton, the only touchable child,
     * so clicks anywhere on the slot reach it.
     */
    public void addListener(ClickListener listener) {
        this.bgButton.addListener(listener);
    }

    public void setSelected(boolean isSelected) {
        this.selectedImage.setVisible(isSelected);
    }

    public boolean isSelected() {
        // Selection has no separate flag; the overlay's visibility is the state.
        return this.selectedImage.isVisible();
    }

    public void setImage(Drawable imageDrawable) {
        this.buttonImage.setDrawable(imageDrawable);
    }

    public void setButtonText(String text) {
        this.buttonTextLabel.setText(text);
        // Only x is recomputed after the text change, keeping the new text centred at mulInt(37);
        // y keeps the first centring.
        this.buttonTextLabel.setX((int) (ScreenHelper.mulInt(37) - this.buttonTextLabel.getPrefWidth() / 2));
    }

    public void setText(String text) {
        this.textLabel.setText(text);
        // The caption re-centres on mulInt(36) horizontally, one unit left of the icon centre,
        // matching the constructors.
        this.textLabel.setX(ScreenHelper.mulInt(36) - this.textLabel.getPrefWidth() / 2);
    }
}
