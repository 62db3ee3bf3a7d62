/*
 * Builds a clickable button from a background Button with a centred Label on top. The group's
 * origin is the texture centre, so the 0.9 press scale shrinks the button around its middle.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class TextButton extends Group {
    
    protected final Button bgImage;
    protected final Label textLabel;

    public TextButton(String text) {
        setOrigin(AssetsHelper.emptyButtonTexture.getRegionWidth() / 2, AssetsHelper.emptyButtonTexture.getRegionHeight() / 2);
        setSize(AssetsHelper.emptyButtonTexture.getRegionWidth(), AssetsHelper.emptyButtonTexture.getRegionHeight());

        bgImage = new Button(new TextureRegionDrawable(AssetsHelper.emptyButtonTexture));
        
        textLabel = new Label(text, new Label.LabelStyle(AssetsHelper.pluto19Font, AssetsHelper.lightTextColor));
        // With touch disabled on the label, clicks pass through to the background button, which
        // owns the pressed state and the listeners.
        textLabel.setTouchable(Touchable.disabled);
        // Centred on the texture and raised by mulInt(2).
        textLabel.setPosition(AssetsHelper.emptyButtonTexture.getRegionWidth() / 2 - textLabel.getPrefWidth() / 2, AssetsHelper.emptyButtonTexture.getRegionHeight() / 2 - textLabel.getPrefHeight() / 2 + ScreenHelper.mulInt(2));

        addActor(bgImage);
        addActor(textLabel);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        setScale(bgImage.isPressed() ? 0.9f : 1f);
        super.draw(batch, parentAlpha);
    }

    /**
     * Overloads Actor.addListener for ClickListener arguments only. Those go to the background
     * button, and any other listener type still attaches to the group itself.
     */
    public void addListener (ClickListener listener) {
        bgImage.addListener(listener);
    }

    public void setText(String text) {
        textLabel.setText(text);
        // Recentres only horizontally; the vertical offset set in the constructor stays.
        textLabel.setX(AssetsHelper.emptyButtonTexture.getRegionWidth() / 2 - textLabel.getPrefWidth() / 2);
    }
}
