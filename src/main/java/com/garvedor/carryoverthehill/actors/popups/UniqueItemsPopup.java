package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garvedor.carryoverthehill.actors.menu.DiamondButton;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;

/**
 * This class holds all the logic, and result of the player action that he wants more unique items.
 * This class extends <code>AbstractPopup</code> class, and has access to the all it records.
 * @see AbstractPopup
 * */
public class UniqueItemsPopup extends AbstractPopup {
    private final Label uniqueItemsLabel;
    private final DiamondButton getMoreUniqueItems;

    /**
     * Constructor, players sees button showing how much he have to pay for getting one more unique item
     * , label showing in text how much items is possible now.
     * */
    public UniqueItemsPopup(){
        super(false, true);
        Table table = new Table();
        uniqueItemsLabel = new Label("You can use max (" + PreferencesHelper.getUniqueItems() + ") unique items",
                new Label.LabelStyle(AssetsHelper.pluto23Font, AssetsHelper.lightTextColor));
        table.add(uniqueItemsLabel).padBottom(ScreenHelper.mul(10f)).row();

        final int[] costs = {5, 10, 20, 40, 80, 160};
        // costs covers unique item counts 3 to 8. A count of 4 gives costs[1], a price of 10, and
        // a count outside 3..8 throws here.
        int price = costs[PreferencesHelper.getUniqueItems() - 3];

        getMoreUniqueItems = new DiamondButton(price, " use more");
        getMoreUniqueItems.addListener(new DiamondButton.DiamondButtonListener() {
            @Override
            public void succesfulCharged() {
                // The stored count is read back after the increment, so the message shows the new
                // value.
                PreferencesHelper.setUniqueItems(PreferencesHelper.getUniqueItems()+1);
                final int uniqueItemsCount = PreferencesHelper.getUniqueItems();
                MessagePopup message = new MessagePopup("Yey! Now you can use " + uniqueItemsCount + " unqiue items!", 5f, true);
                message.setScale(0.5f);
                // The message is added two levels up rather than to this popup, so it is not a
                // child of the popup being closed.
                getParent().getParent().addActor(message);
                close();
            }
        });

        table.add(getMoreUniqueItems);

        addActor(table);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha){
        // The label and button are refreshed from preferences on every frame. At 8 the button
        // hides, matching the last entry in costs.
        uniqueItemsLabel.setText("You can use max (" + PreferencesHelper.getUniqueItems() + ") unique items");
        getMoreUniqueItems.setVisible(PreferencesHelper.getUniqueItems() < 8);
        super.draw(batch, parentAlpha);
    }
}
