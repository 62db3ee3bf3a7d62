/*
 * Menu entry for an item category: a clickable background button with a name label and an icon,
 * plus a selection highlight drawn behind it. Callers poll isChecked, which consumes a click by
 * playing the click sound, resetting the button and showing the highlight. setChecked shows or
 * hides the highlight directly.
 */
package com.garvedor.carryoverthehill.actors.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class ItemCategory extends Group {
    private final Button bgImage;
    private final Image selectionImage;


    public ItemCategory(int id) {
        // Indexed by id with an empty name at index 0, so ids 1 to 3 give wheels, body and other.
        final String[] names = new String[]{"", "wheels", "body", "other"};

        bgImage = new Button(new TextureRegionDrawable(AssetsHelper.categoryBgTexture));
        // Places the group origin at the vertical center of the background; the cast truncates to
        // whole pixels.
        bgImage.setPosition(0, (int) (-bgImage.getPrefHeight() / 2));

        selectionImage = new Image(AssetsHelper.categorySelectionTexture);
        selectionImage.setPosition(ScreenHelper.mulInt(-1), (int) (-selectionImage.getPrefHeight() / 2));
        selectionImage.setVisible(false);
        selectionImage.setTouchable(Touchable.disabled);

        Label nameLabel = new Label(names[id], new Label.LabelStyle(AssetsHelper.pluto19Font, AssetsHelper.lightTextColor));
        nameLabel.setPosition(ScreenHelper.mulInt(195) - nameLabel.getPrefWidth(), ScreenHelper.mulInt(2) - nameLabel.getPrefHeight() / 2);
        nameLabel.setTouchable(Touchable.disabled);

        // Only id 1 gets the wheel icon; every other id uses the body icon.
        Image categoryIcon = new Image(id == 1 ? AssetsHelper.iconWheelTexture : AssetsHelper.iconBodyTexture);
        categoryIcon.setPosition(ScreenHelper.mulInt(220) - categoryIcon.getPrefWidth() / 2, (int) (-categoryIcon.getPrefHeight() / 2));
        categoryIcon.setTouchable(Touchable.disabled);

        // The selection image is added first so it draws beneath the background.
        addActor(selectionImage);
        addActor(bgImage);
        addActor(nameLabel);
        addActor(categoryIcon);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public void setChecked(boolean flag) {
        selectionImage.setVisible(flag);
    }


    /**
     * Not a pure query: it returns true once per click, because toggling the button clears its
     * checked state. It turns the highlight on but never turns it off.
     */
    public boolean isChecked() {
        boolean isChecked = false;
        if (bgImage.isChecked()) {
            isChecked = true;

            AssetsHelper.playSound(AssetsHelper.clickSound);

            bgImage.toggle();
            selectionImage.setVisible(true);
        }

        return isChecked;
    }
}
