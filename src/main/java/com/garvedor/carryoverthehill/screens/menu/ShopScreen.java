/*
 * Lets the player pick wheels and bodies for a given level and road, then waits for the map to
 * load. Two scroll panes share one position, and two category buttons switch which one is visible.
 * The play button's click listener sets isPlayChecked and shows the loader popup. render() opens
 * the game once that flag and the inherited isLoaded flag are both true; otherwise it feeds the
 * loader the asset manager's progress. Back returns to the road menu for the same level, and home
 * goes to the main menu.
 */
package com.garvedor.carryoverthehill.screens.menu;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.actors.menu.ButtonC;
import com.garvedor.carryoverthehill.actors.menu.ItemCategory;
import com.garvedor.carryoverthehill.actors.menu.ItemSelection;
import com.garvedor.carryoverthehill.actors.menu.MenuTopBar;
import com.garvedor.carryoverthehill.actors.popups.MapLoaderPopup;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;
import com.garvedor.carryoverthehill.screens.AbstractStageScreen;

public class ShopScreen extends AbstractStageScreen {
    private ItemCategory wheelsCategory, bodiesCategory;
    /**
     * Array lengths follow the wheel and body texture arrays, so each selection index matches a
     * texture index.
     */
    private ItemSelection[] wheelsSelection = new ItemSelection[AssetsHelper.wheelTexture.length];
    private ItemSelection[] bodiesSelection = new ItemSelection[AssetsHelper.bodyRepresTexture.length];
    private final ScrollPane wheelsScrollPane, bodiesScrollPane;
    private final MenuTopBar menuTopBar;
    private final MapLoaderPopup mapLoader = new MapLoaderPopup();
    private boolean isPlayChecked = false;
    private final int level;
    private final int roadId;

    public ShopScreen(CarryOverTheHillGame game, int level, int roadId) {
        super(game, false);
        this.level = level;
        this.roadId = roadId;

        Image bgImage = new Image(AssetsHelper.menuBgTexture);
        bgImage.setPosition(
                ScreenHelper.mulInt(-ScreenHelper.MAX_SCREEN_WIDTH) / 2,
                ScreenHelper.mulInt(-ScreenHelper.MAX_SCREEN_HEIGHT / 2)
        );

        Table wheelsTable = new Table();
        for (int i = 0; i < wheelsSelection.length; i++) {
            // The first argument is 0 for every wheel slot and 1 for every body slot below; the
            // second is the slot index.
            wheelsSelection[i] = new ItemSelection(0, i);
            // Calling row() after each cell stacks the items one per row, so the pane scrolls
            // vertically.
            wheelsTable.add(wheelsSelection[i])
                    .padTop(8)
                    .padBottom(8)
                    .row();
        }

        wheelsScrollPane = new ScrollPane(wheelsTable);
        // Height is the virtual viewport height minus mulInt(120), truncated to an int by the
        // cast.
        wheelsScrollPane.setSize(
                ScreenHelper.mulInt(490),
                (int) (camera.getVirtualViewport().getHeight() - ScreenHelper.mulInt(120))
        );
        // Subtracting half the height centers the pane vertically on mulInt(-40). For example, a
        // height of 600 puts its bottom edge at mulInt(-40) - 300.
        wheelsScrollPane.setPosition(
                ScreenHelper.mulInt(-115),
                ScreenHelper.mulInt(-40) - wheelsScrollPane.getHeight() / 2
        );

        Table bodiesTable = new Table();
        for (int i = 0; i < bodiesSelection.length; i++) {
            bodiesSelection[i] = new ItemSelection(1, i);
            bodiesTable.add(bodiesSelection[i])
                    .padTop(8)
                    .padBottom(8)
                    .row();
        }

        bodiesScrollPane = new ScrollPane(bodiesTable);
        bodiesScrollPane.setSize(
                ScreenHelper.mulInt(490),
                (int) (camera.getVirtualViewport().getHeight() - ScreenHelper.mulInt(120))
        );
        bodiesScrollPane.setPosition(
                ScreenHelper.mulInt(-115),
                ScreenHelper.mulInt(-40) - bodiesScrollPane.getHeight() / 2
        );
        // Both panes occupy the same rectangle. Only wheels start visible, matching the wheels
        // category that is checked below.
        bodiesScrollPane.setVisible(false);

        menuTopBar = new MenuTopBar();
        menuTopBar.setPosition(0, camera.getVirtualViewport().getHeight() / 2 - ScreenHelper.mulInt(70));

        wheelsCategory = new ItemCategory(1);
        wheelsCategory.setPosition(ScreenHelper.mulInt(-ScreenHelper.MAX_SCREEN_WIDTH / 2), ScreenHelper.mulInt(-13));
        wheelsCategory.setChecked(true);
        bodiesCategory = new ItemCategory(2);
        bodiesCategory.setPosition(ScreenHelper.mulInt(-ScreenHelper.MAX_SCREEN_WIDTH / 2), ScreenHelper.mulInt(-66));

        ButtonC playButton = new ButtonC(new TextureRegionDrawable(AssetsHelper.playButtonTexture));
        playButton.setPosition(
                ScreenHelper.mulInt(-350),
                ScreenHelper.mulInt(45)
        );
        // The listener only sets the request flag and shows the popup. The screen switch happens
        // in render(), which still waits for isLoaded.
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsHelper.playSound(AssetsHelper.clickSound);
                isPlayChecked = true;
                mapLoader.show();
            }
        });

        Image lineImage = new Image(AssetsHelper.lineTexture);
        lineImage.setPosition(
                ScreenHelper.mulInt(-ScreenHelper.MAX_SCREEN_WIDTH / 2),
                -camera.getVirtualViewport().getHeight() / 2 + ScreenHelper.mulInt(20)
        );

        stage.addActor(bgImage);
        stage.addActor(wheelsScrollPane);
        stage.addActor(bodiesScrollPane);
        stage.addActor(menuTopBar);
        stage.addActor(wheelsCategory);
        stage.addActor(bodiesCategory);
        stage.addActor(playButton);
        stage.addActor(lineImage);
        // Added last so the loader popup covers the shop when shown.
        stage.addActor(mapLoader);
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Until both flags hold, the percent is refreshed every frame, including before play is
        // pressed while the popup is hidden.
        if (isPlayChecked && isLoaded) {
            game.showGameScreen(level, roadId);
        } else {
            mapLoader.updatePercent(MathUtils.round(game.manager.getProgress() * 100));
        }
        // The categories act as a pair. isChecked() is true once per click, so the clicked one is
        // shown; if both were clicked in one frame, bodies, read last, is shown.
        if (wheelsCategory.isChecked()) {
            bodiesCategory.setChecked(false);
            wheelsScrollPane.setVisible(true);
            bodiesScrollPane.setVisible(false);
        }
        if (bodiesCategory.isChecked()) {
            wheelsCategory.setChecked(false);
            wheelsScrollPane.setVisible(false);
            bodiesScrollPane.setVisible(true);
        }

        // Back goes to the road menu for this screen's level, not to the world list.
        if (menuTopBar.isBackChecked() ||
                isBackKeyPressed()) game.showLevelRoadMenuScreen(level);
        if (menuTopBar.isHomeChecked()) game.showMainMenuScreen();

        stage.act();
        stage.draw();
    }
}
