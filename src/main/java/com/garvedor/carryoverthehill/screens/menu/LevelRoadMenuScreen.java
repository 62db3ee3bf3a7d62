/*
 * Shows the roads of one world and starts a road, either through the shop or directly on the very
 * first play. render() works as a small state machine over isPlayChecked. While it is false,
 * render() polls road selections and the top bar; a first-time pick clears the first-time
 * preference, queues the map with AssetsHelper.loadMap and sets the flag. After that, it shows the
 * game once the inherited isLoaded flag is set, or else keeps the map loader popup updated with
 * progress.
 */
package com.garvedor.carryoverthehill.screens.menu;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.Configs;
import com.garvedor.carryoverthehill.actors.menu.LevelRoadSelection;
import com.garvedor.carryoverthehill.actors.menu.MenuTopBar;
import com.garvedor.carryoverthehill.actors.popups.MapLoaderPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;
import com.garvedor.carryoverthehill.screens.AbstractStageScreen;

public class LevelRoadMenuScreen extends AbstractStageScreen {
    private LevelRoadSelection[] lvlSelections = new LevelRoadSelection[Configs.COUNT_ROADS];
    private Table lvlSelectionTable;
    private ScrollPane lvlSelectionScrollPane;
    private MenuTopBar menuTopBar;
    private final MapLoaderPopup mapLoader = new MapLoaderPopup();
    private boolean isPlayChecked = false;
    private final int level;
    /**
     * Road index picked on the first-time path, kept so the game screen can be opened with it once
     * loading finishes.
     */
    private int roadIdChecked;

    public LevelRoadMenuScreen(CarryOverTheHillGame game, int level) {
        super(game, false);
        this.level = level;

        lvlSelectionTable = new Table();
        for (int i = 0; i < lvlSelections.length; i++) {
            lvlSelections[i] = new LevelRoadSelection(level, i);

            lvlSelectionTable.add(lvlSelections[i])
                    .padRight(15)
                    .padLeft(15)
                    .padBottom(20)
                    .padTop(20);
            // Breaking after index 4 puts roads 0 to 4 in the first row and every later road in a
            // second row.
            if (i == 4) lvlSelectionTable.row();
        }
        lvlSelectionScrollPane = new ScrollPane(lvlSelectionTable);
        lvlSelectionScrollPane.setSize(
                ScreenHelper.mulInt(ScreenHelper.MIN_SCREEN_WIDTH),
                ScreenHelper.mulInt(ScreenHelper.MIN_SCREEN_HEIGHT)
        );
        lvlSelectionScrollPane.setPosition(
                ScreenHelper.mulInt(-ScreenHelper.MIN_SCREEN_WIDTH / 2),
                ScreenHelper.mulInt(-ScreenHelper.MIN_SCREEN_HEIGHT / 2) - ScreenHelper.mulInt(30)
        );

        Image bgImage = new Image(AssetsHelper.menuBgTexture);
        bgImage.setPosition(
                ScreenHelper.mulInt(-ScreenHelper.MAX_SCREEN_WIDTH) / 2,
                ScreenHelper.mulInt(-ScreenHelper.MAX_SCREEN_HEIGHT / 2)
        );

        menuTopBar = new MenuTopBar();
        menuTopBar.setPosition(0, camera.getVirtualViewport().getHeight() / 2 - ScreenHelper.mulInt(70));

        stage.addActor(bgImage);
        stage.addActor(lvlSelectionScrollPane);
        stage.addActor(menuTopBar);
        // Added last so the loader popup draws over everything else when shown.
        stage.addActor(mapLoader);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (!isPlayChecked) {
            for (int i = 0; i < lvlSelections.length; i++) {
                if (lvlSelections[i].isChecked()) {
                    // The first-time preference is cleared before the map is queued, so only the
                    // first road pick ever skips the shop. Later picks go to the shop screen
                    // instead.
                    if (PreferencesHelper.isFirstTimePlaying()) {
                        PreferencesHelper.setIsFirstTimePlaying(false);
                        AssetsHelper.loadMap(game.manager, level, i);
                        roadIdChecked = i;
                        isPlayChecked = true;
                    } else {
                        game.showShopMenuScreen(level, i);
                    }
                    // Stops at the first checked selection, so one frame starts at most one road.
                    break;
                }
            }
            // Navigation is polled only before a road is started. Once isPlayChecked is true, the
            // back and home buttons are ignored until the game screen opens.
            if (menuTopBar.isBackChecked() ||
                    isBackKeyPressed()) game.showLevelMenuScreen();
            if (menuTopBar.isHomeChecked()) game.showMainMenuScreen();
        } else if (isLoaded) {
            game.showGameScreen(level, roadIdChecked);
        } else {
            mapLoader.show();
            // Progress is a fraction, so 0.374 becomes 37 after multiplying by 100 and rounding.
            mapLoader.updatePercent(MathUtils.round(game.manager.getProgress() * 100));
        }

        stage.act();
        stage.draw();
    }
}
