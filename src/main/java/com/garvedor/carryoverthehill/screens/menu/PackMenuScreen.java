/*
 * Shows the pack choices for one level and road as a scrolling row of five cards, with a
 * background and a top bar, and reacts to their buttons in render each frame. A card's play button
 * opens the upgrade screen for that pack. Its buy button spends stored coins to unlock the pack
 * when the player can afford it. Its get-coins button opens a popup. Back, from the top bar or the
 * device key, returns to road selection, and home returns to the main menu.
 */
package com.garvedor.carryoverthehill.screens.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.menu.MenuTopBar;
import com.garvedor.carryoverthehill.actors.menu.PackSelection;
import com.garvedor.carryoverthehill.actors.popups.GetDiamondsPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;
import com.garvedor.carryoverthehill.screens.AbstractStageScreen;

public class PackMenuScreen extends AbstractStageScreen
{
    /**
     * One slot per pack index 0 to 4, so Configs.packPrices is read at the same indexes.
     */
    private PackSelection[] packSelections = new PackSelection[5];

    private final int level;
    private final int roadId;

    private Table packSelectionTable;
    private ScrollPane packSelectionScrollPane;
    private MenuTopBar menuTopBar;

    public PackMenuScreen(CarryOverTheHillGame game, int level, int roadId)
    {
        super(game);

        this.level = level;
        this.roadId = roadId;

        // The cards are added in one table row, so they sit side by side and the scroll pane pans
        // across them.
        packSelectionTable = new Table();
        for(int i = 0; i < 5; i++)
        {
            packSelections[i] = new PackSelection(level, i);
            packSelectionTable.add(packSelections[i]).padRight(15).padLeft(15);
        }

        packSelectionScrollPane = new ScrollPane(packSelectionTable);
        // Negative half-size offsets centre the pane on the stage origin, so the stage here treats
        // (0,0) as the screen centre.
        packSelectionScrollPane.setBounds(-(ScreenHelper.MIN_SCREEN_WIDTH/2), -(ScreenHelper.MIN_SCREEN_HEIGHT/2), ScreenHelper.MIN_SCREEN_WIDTH, ScreenHelper.MIN_SCREEN_HEIGHT);

        Image bgImage = new Image(AssetsHelper.menuBgTexture);
        // The background is placed by the maximum screen size, so it covers the largest supported
        // screen around the same centre.
        bgImage.setPosition(-(ScreenHelper.MAX_SCREEN_WIDTH/2), -(ScreenHelper.MAX_SCREEN_HEIGHT/2));

        menuTopBar = new MenuTopBar(false);
        menuTopBar.setPosition(0, 160);

        stage.addActor(bgImage);
        stage.addActor(packSelectionScrollPane);
        stage.addActor(menuTopBar);
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);

        for(int i = 0; i < packSelections.length; i++)
        {
            // Each branch breaks, so only the first card with a checked button is handled in a
            // frame.
            if(packSelections[i].isPlayChecked())
            {
                game.showPackUpgradeMenuScreen(level, roadId, i);
                break;
            }
            else if (packSelections[i].isBuyChecked())
            {
                // With 500 coins and a price of 300, the balance drops to 200 and the pack is
                // marked open. With too few coins nothing changes, but the loop still stops.
                if(PreferencesHelper.getCoins() >= Configs.packPrices[i])
                {
                    PreferencesHelper.setCoins(PreferencesHelper.getCoins() - Configs.packPrices[i]);
                    PreferencesHelper.setPackOpen(i, true);
                }
                break;
            }
            else if (packSelections[i].isGetCoinsChecked())
            {
                stage.addActor(new GetDiamondsPopup(true));
                break;
            }
        }

        // Back and home are checked separately, so both could trigger in the same frame.
        if(menuTopBar.isBackChecked() || isBackKeyPressed())
        {
            game.showLevelRoadMenuScreen(level);
        }
        if(menuTopBar.isHomeChecked())
        {
            game.showMainMenuScreen();
        }

        // The stage is updated and drawn after input is handled, so this frame already shows the
        // effect of a purchase.
        stage.act();
        stage.draw();
    }
}
