/*
 * Shows the five upgrade cards of one pack, plus a map-loading popup, and handles their buttons in
 * render each frame. Each card buys the next upgrade level for its slot, paying coins stored in
 * preferences. Pressing play on the top bar sets a latch. If assets are still loading, the popup
 * fades in and shows the asset manager's progress. Once the inherited isLoaded flag is true, the
 * map for this level and road is attached and the game screen opens. Back returns to the pack
 * menu, and home returns to the main menu.
 */
package com.garvedor.carryoverthehill.screens.menu;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.menu.MenuTopBar;
import com.garvedor.carryoverthehill.actors.menu.PackUpgradeSelection;
import com.garvedor.carryoverthehill.actors.popups.GetDiamondsPopup;
import com.garvedor.carryoverthehill.actors.popups.MapLoaderPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;
import com.garvedor.carryoverthehill.screens.AbstractStageScreen;

public class PackUpgradeMenuScreen extends AbstractStageScreen
{
    private PackUpgradeSelection[] upgradeSelections = new PackUpgradeSelection[5];
    /**
     * Remembers a play press across frames, so the game starts as soon as loading completes, even
     * after the button is no longer checked.
     */
    private boolean isPlayChecked = false;

    private final int level;
    private final int roadId;
    private final int packId;

    private Table selectionTable;
    private ScrollPane selectionScrollPane;
    private MenuTopBar menuTopBar;
    private MapLoaderPopup mapLoader;

    public PackUpgradeMenuScreen(CarryOverTheHillGame game, int level, int roadId, int packId)
    {
        super(game);

        this.level = level;
        this.roadId = roadId;
        this.packId = packId;

        selectionTable = new Table();
        for(int i = 0; i < 5; i++)
        {
            upgradeSelections[i] = new PackUpgradeSelection(level, packId, i);
            selectionTable.add(upgradeSelections[i]).padRight(15).padLeft(15);
        }

        selectionScrollPane = new ScrollPane(selectionTable);
        selectionScrollPane.setBounds(-(ScreenHelper.MIN_SCREEN_WIDTH/2), -(ScreenHelper.MIN_SCREEN_HEIGHT/2), ScreenHelper.MIN_SCREEN_WIDTH, ScreenHelper.MIN_SCREEN_HEIGHT);

        Image bgImage = new Image(AssetsHelper.menuBgTexture);
        bgImage.setPosition(-(ScreenHelper.MAX_SCREEN_WIDTH/2), -(ScreenHelper.MAX_SCREEN_HEIGHT/2));

        menuTopBar = new MenuTopBar(true);
        menuTopBar.setPosition(0, 160);

        // The loader is added to the stage here and shown only when play is pressed before loading
        // finishes.
        mapLoader = new MapLoaderPopup();

        stage.addActor(bgImage);
        stage.addActor(selectionScrollPane);
        stage.addActor(menuTopBar);
        stage.addActor(mapLoader);
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);

        // Starting needs both a play press and finished loading; until then each frame only
        // refreshes the percentage.
        if(isPlayChecked && isLoaded)
        {
            AssetsHelper.attachMap(game.manager, level, roadId);
            game.showGameScreen(level, roadId);
        }
        else
        {
            // Converts progress from 0 to 1 into a whole percent: 0.456 becomes 45.6 and rounds to
            // 46.
            mapLoader.updatePercent(MathUtils.round(game.manager.getProgress() * 100));
        }
        // Only the first card with a checked button is handled in a frame, because each branch
        // breaks.
        for(int i = 0; i < upgradeSelections.length; i++)
        {
            if(upgradeSelections[i].isUpgradeChecked())
            {
                // Upgrade levels are stored per pack and per slot, so each of the five slots
                // upgrades on its own.
                int currentLvl = PreferencesHelper.getUpgradeLvl(packId, i);
                // Level 14 counts as the maximum, and no further purchase is made there.
                boolean isMax = (currentLvl == 14) ? true : false;
                // The price is looked up by the current level, so each step can cost a different
                // amount.
                boolean canAfford = (PreferencesHelper.getCoins() >= Configs.upgradePrices[currentLvl]) ? true : false;
                if(!isMax && canAfford)
                {
                    // For example, at level 3 with 1000 coins, upgradePrices[3] is deducted and
                    // the next line stores level 4.
                    PreferencesHelper.setCoins(PreferencesHelper.getCoins() - Configs.upgradePrices[PreferencesHelper.getUpgradeLvl(packId, i)]);
                    PreferencesHelper.setUpgradeLvl(packId, i, PreferencesHelper.getUpgradeLvl(packId, i) + 1);
                }
                // Stops after the checked card, whether or not the purchase went through.
                break;
            }
            else if (upgradeSelections[i].isGetCoinsChecked())
            {
                stage.addActor(new GetDiamondsPopup(true));
                break;
            }
        }

        if(menuTopBar.isPlayChecked())
        {
            // If assets are already loaded the popup is skipped, and the next frame's check at the
            // top of render starts the game.
            if(!isLoaded)
            {
                mapLoader.show();
                mapLoader.addAction(Actions.sequence(Actions.fadeIn(0.7F)));
            }
            isPlayChecked = true;
        }
        // Back and home are checked separately from play, so leaving the screen also works while
        // the map is loading.
        if(menuTopBar.isBackChecked() || isBackKeyPressed())
        {
            game.showPackMenuScreen(level, roadId);
        }
        if(menuTopBar.isHomeChecked())
        {
            game.showMainMenuScreen();
        }

        // The stage acts after the checks, so the loader's fade-in action advances from this frame
        // on.
        stage.act();
        stage.draw();
    }
}
