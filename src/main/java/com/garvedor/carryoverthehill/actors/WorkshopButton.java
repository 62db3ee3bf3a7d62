/*
 * Builds a workshop tile: a background Button, a hidden selection overlay, large content (either a
 * text label or an image), and a small caption near the bottom. Children are added in that order,
 * so later ones draw on top. The selection state has no field of its own and is simply the
 * overlay's visibility. Like TextButton, the group scales to 0.9 around its centre while the
 * background is pressed.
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

public class WorkshopButton extends Group {
    
    protected final Button bgButton;
    protected final Image selectedImage;
    /**
     * Set only by the image constructor. The text constructor leaves it null, so setImage works
     * only on image tiles.
     */
    protected Image buttonImage;
    /**
     * Set only by the text constructor. setButtonText works only on tiles built with text.
     */
    protected Label buttonTextLabel;
    protected final Label textLabel;

    public WorkshopButton(String imageText, String text) {
        setOrigin(AssetsHelper.workshopButtonBgTexture.getRegionWidth() / 2, AssetsHelper.workshopButtonBgTexture.getRegionHeight() / 2);
        setSize(AssetsHelper.workshopButtonBgTexture.getRegionWidth(), AssetsHelper.workshopButtonBgTexture.getRegionHeight());

        bgButton = new Button(new TextureRegionDrawable(AssetsHelper.workshopButtonBgTexture));
        
        buttonTextLabel = new Label(imageText, new Label.LabelStyle(AssetsHelper.pluto52Font, AssetsHelper.lightTextColor));
        buttonTextLabel.setTouchable(Touchable.disabled);
        // Centred horizontally and around height mulInt(48), with int casts so the glyphs land on
        // whole-pixel positions.
        buttonTextLabel.setPosition((int)(getOriginX() - buttonTextLabel.getPrefWidth() / 2), (int)(ScreenHelper.mulInt(48) - buttonTextLabel.getPrefHeight() / 2));

        textLabel = new Label(text, new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor));
        textLabel.setTouchable(Touchable.disabled);
        // The caption sits mulInt(3) above the bottom; only its x is centred.
        textLabel.setPosition(getOriginX() - textLabel.getPrefWidth() / 2, ScreenHelper.mulInt(3));
        
        selectedImage = new Image(AssetsHelper.selectionTexture);
        selectedImage.setTouchable(Touchable.disabled);
        // Inset by mulInt(2), unlike the image variant, whose overlay stays at 0,0.
        selectedImage.setPosition(ScreenHelper.mulInt(2), ScreenHelper.mulInt(2));
        selectedImage.setVisible(false);

        addActor(bgButton);
        addActor(selectedImage);
        addActor(buttonTextLabel);
        addActor(textLabel);
    }

    public WorkshopButton(TextureRegion image, String text) {
        setOrigin(AssetsHelper.workshopButtonBgTexture.getRegionWidth() / 2, AssetsHelper.workshopButtonBgTexture.getRegionHeight() / 2);
        setSize(AssetsHelper.workshopButtonBgTexture.getRegionWidth(), AssetsHelper.workshopButtonBgTexture.getRegionHeight());
        
        bgButton = new Button(new TextureRegionDrawable(AssetsHelper.workshopButtonBgTexture));

        buttonImage = new Image(image);
        buttonImage.setTouchable(Touchable.disabled);
        buttonImage.setPosition((int)(getOriginX() - buttonImage.getPrefWidth() / 2), (int)(ScreenHelper.mulInt(48) - buttonImage.getPrefHeight() / 2));
        // A centre origin makes later setScale calls, such as WorkshopItem's, shrink the image
        // around its middle rather than its corner.
        buttonImage.setOrigin((int)(buttonImage.getPrefWidth() / 2), (int)(buttonImage.getPrefHeight() / 2));
        
        textLabel = new Label(text, new Label.LabelStyle(AssetsHelper.pluto14Font, AssetsHelper.lightTextColor));
        textLabel.setTouchable(Touchable.disabled);
        textLabel.setPosition(getOriginX() - textLabel.getPrefWidth() / 2, ScreenHelper.mulInt(3));
        
        selectedImage = new Image(AssetsHelper.workshopButtonSelectedTexture);
        selectedImage.setTouchable(Touchable.disabled);
        selectedImage.setVisible(false);

        addActor(bgButton);
        addActor(selectedImage);
        addActor(buttonImage);
        addActor(textLabel);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        setScale(bgButton.isPressed() ? 0.9f : 1f);
        super.draw(batch, parentAlpha);
    }

    /**
     * Only ClickListener arguments reach the background button; other listener types stay on the
     * group.
     */
    public void addListener (ClickListener listener) {
        bgButton.addListener(listener);
    }

    public void setSelected(boolean isSelected) {
        selectedImage.setVisible(isSelected);
    }
    
    public boolean isSelected() {
        return selectedImage.isVisible();
    }

    /**
     * The layout is not recomputed, so a drawable of a different size keeps the old position.
     */
    public void setImage(Drawable imageDrawable) {
        buttonImage.setDrawable(imageDrawable);
    }

    public void setButtonText(String text) {
        buttonTextLabel.setText(text);
        // Recentres horizontally using the new preferred width; y is unchanged.
        buttonTextLabel.setX((int)(getOriginX() - buttonTextLabel.getPrefWidth() / 2));
    }

    public void setText(String text) {
        textLabel.setText(text);
        textLabel.setX(getOriginX() - textLabel.getPrefWidth() / 2);
    }
}
