/*
 * Button labelled with a diamond cost and a small tilted diamond icon. A click deducts the cost
 * from the stored diamond balance and notifies the registered listener. If the balance is short,
 * it opens a GetDiamondsPopup on the parent instead. Only one listener is held, and
 * addListener(DiamondButtonListener) replaces the previous one.
 */
package com.garvedor.carryoverthehill.actors.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garvedor.carryoverthehill.actors.TextButton;
import com.garvedor.carryoverthehill.actors.popups.GetDiamondsPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

public class DiamondButton extends TextButton {
    public interface DiamondButtonListener {
        public void succesfulCharged();

    }

    private DiamondButtonListener listener;

    public DiamondButton(final int diamonds) {
        // The default word begins with a space, so DiamondButton(5) reads "5  to get it" with two
        // spaces.
        this(diamonds, " to get it");
    }

    public DiamondButton(final int diamonds, String word) {
        super(diamonds + " " + word);

        // Shifts the label right by half the icon width so that label and icon together sit
        // centered.
        textLabel.setX(getWidth() / 2 - textLabel.getPrefWidth() / 2 + AssetsHelper.diamondExtraSmallTexture.getRegionWidth() / 2);

        Image diamondImage = new Image(AssetsHelper.diamondExtraSmallTexture);
        diamondImage.setTouchable(Touchable.disabled);
        // Places the icon left of the label, offset by half its width plus 3 scaled units.
        diamondImage.setPosition(getWidth() / 2 - textLabel.getPrefWidth() / 2 - AssetsHelper.diamondExtraSmallTexture.getRegionWidth() / 2 - ScreenHelper.mulInt(3), ScreenHelper.mulInt(10));
        diamondImage.setOrigin(AssetsHelper.diamondExtraSmallTexture.getRegionWidth() / 2, AssetsHelper.diamondExtraSmallTexture.getRegionHeight() / 2);
        diamondImage.setRotation(10);
        addActor(diamondImage);

        addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                // A balance equal to the cost is enough; a cost of 5 with 5 diamonds leaves 0 and
                // fires the listener.
                if (PreferencesHelper.getDiamonds() >= diamonds) {
                    PreferencesHelper.setDiamonds(PreferencesHelper.getDiamonds() - diamonds);

                    if (listener != null)
                        listener.succesfulCharged();
                } else {
                    // The popup is added to the parent group, so the button must be attached to
                    // one when clicked.
                    getParent().addActor(new GetDiamondsPopup(false));
                }
            }
        });
    }

    public void addListener(DiamondButtonListener listener) {
        this.listener = listener;
    }


}
