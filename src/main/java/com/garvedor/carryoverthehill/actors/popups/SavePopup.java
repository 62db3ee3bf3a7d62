package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.garvedor.carryoverthehill.actors.Cart;
import com.garvedor.carryoverthehill.actors.TextButton;
import com.garvedor.carryoverthehill.actors.menu.DiamondButton;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.CartSaveData;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * This class holds all the logic for using, buying or rewriting slots in the <code>SavePopup</code>. The player
 * can save the cart on an open slot, overwrite a saved cart with the new one, load a saved cart,
 * or buy a locked slot. This SavePopup is made from <code>AbstractPopup</code>
 * class so it has access to all necessary stuff, like <code>close()</code> method for example. It also can
 * create list of items for the cart preview with static method <code>getItemsFromSlot(int slotId)</code>
 * @see Cart
 * @see AbstractPopup
 * */
public class SavePopup extends AbstractPopup {
    private TextButton loadCartButton;
    private TextButton saveCartButton;

    private DiamondButton buySlotButton;

    /**
     * Constructor for <code>SavePopup</code> - this popup requires the slotID, and cart instance.
     * Slot id is used to save/load/buy the slot, the <code>Cart</code> object
     * is used to serialize or deserialize the content of the cart.
     * */
    public SavePopup(final int slotId, final Cart cart){
        //Setup basic parameters of the window
        super(false, true);

        //Collect information about the slot status - is it opened or not and is it saved
        final boolean isOpen = PreferencesHelper.isSaveSlotOpen(slotId);
        // isOpen and isSaved are read once here, so the status text and the Load behaviour reflect
        // the slot as it was when the popup was built.
        final boolean isSaved = !"".equals(PreferencesHelper.getSavedCart(slotId));

        //Setup needed buttons - buying new slot, overwrite save, and load saved cart
        buySlotButton = new DiamondButton(10);
        // On a successful charge the slot is marked open and the popup closes; the slot shows as
        // open only in a newly built popup.
        buySlotButton.addListener(new DiamondButton.DiamondButtonListener() {
            @Override
            public void succesfulCharged(){
                AssetsHelper.playSound(AssetsHelper.clickSound);
                PreferencesHelper.setSaveSlotOpen(slotId, true);
                close();
            }
        });

        // Only a slot with a save gets a working Load; otherwise the button is still shown but has
        // no click listener.
        if(isSaved){
            loadCartButton = new TextButton("Load");
            loadCartButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AssetsHelper.playSound(AssetsHelper.clickSound);
                    // Replaces the cart's content with the string stored for this slot.
                    cart.deserialize(PreferencesHelper.getSavedCart(slotId));
                    close();
                }
            });
        }
        else{
            loadCartButton = new TextButton("Load");
        }
        saveCartButton = new TextButton("Save");
        saveCartButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                // Writes over any earlier save in this slot without asking first.
                PreferencesHelper.saveCart(slotId, cart.serialize());
                close();
            }
        });

        //Prepare the content of the popup, with appropriate buttons and text
        Table buttonTable = new Table();
        //If the slot is open, than show status and options
        if(isOpen) {
            // colspan(2) lets the status label span both the Load and Save cells in the row below.
            buttonTable.add(new Label(isSaved ? "This slot is already used" : "This slot is empty"
                    , new Label.LabelStyle(AssetsHelper.pluto23Font, AssetsHelper.lightTextColor))).colspan(2).padBottom(5f).padTop(5f).row();
            buttonTable.add(loadCartButton).padBottom(5f).padRight(2f).padTop(5f);
            buttonTable.add(saveCartButton).padBottom(5f).padLeft(2f).padTop(5f);
        }
        //If the slot is locked, than show only buying option
        else{
            buttonTable.add(new Label("This slot is locked"
                    , new Label.LabelStyle(AssetsHelper.pluto23Font, AssetsHelper.lightTextColor))).row();
            // buySlotButton is created for every slot but is placed only here, for a locked slot.
            buttonTable.add(buySlotButton).padBottom(5f).padTop(5f);
        }
        addActor(buttonTable);
    }

    /**
     * This method is used to create table preview of distinct items from given slot.
     * Each row holds the item type (0 - wheel, 1 - body) and the item id.
     * */
    public static int[][] getItemsFromSlot(int slotId){
        //Collect data from fromJson string
        Json cartSerialization = new Json(JsonWriter.OutputType.minimal);
        CartSaveData cartSave = cartSerialization.fromJson(CartSaveData.class, PreferencesHelper.getSavedCart(slotId));
        //Counting items
        ArrayList<Integer> wheelsAdded = new ArrayList<Integer>();
        ArrayList<Integer> bodiesAdded = new ArrayList<Integer>();
        int i;
        // Duplicates are dropped and first-seen order is kept, so each wheel or body id appears
        // once.
        for(i = 0; i < cartSave.wheelsIds.size(); ++i) if(!wheelsAdded.contains(cartSave.wheelsIds.get(i))) wheelsAdded.add(cartSave.wheelsIds.get(i));
        for(i = 0; i < cartSave.bodiesIds.size(); ++i) if(!bodiesAdded.contains(cartSave.bodiesIds.get(i))) bodiesAdded.add(cartSave.bodiesIds.get(i));
        //Filling output array
        int[][] items = new int[wheelsAdded.size() + bodiesAdded.size()][2];
        // k runs across both loops, so wheel rows come first and body rows follow. Example: wheels
        // [2,2,5] and bodies [1,1] give {{0,2},{0,5},{1,1}}.
        int k = 0;
        for(i = 0; i < wheelsAdded.size(); ++i){
            items[k][0] = 0;
            items[k][1] = wheelsAdded.get(i);
            ++k;
        }
        for(i = 0; i < bodiesAdded.size(); ++i){
            items[k][0] = 1;
            items[k][1] = bodiesAdded.get(i);
            ++k;
        }

        return items;
    }
}
