/*
 * Builds the world selection menu: a scrolling row with one LevelSelection for each entry in
 * AssetsHelper.worldTextures, arrows on both sides, the menu background and a top bar. After the
 * inherited render, each frame polls the selections and the top bar. It switches to the road menu
 * for the pressed world index, or goes back to the main menu, and then acts and draws the stage.
 */
package com.garvedor.carryoverthehill.screens.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.actors.menu.LevelSelection;
import com.garvedor.carryoverthehill.actors.menu.MenuTopBar;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;
import com.garvedor.carryoverthehill.helpers.ScreenHelper;
import com.garvedor.carryoverthehill.screens.AbstractStageScreen;

public class LevelMenuScreen extends AbstractStageScreen {
    /**
     * Sized from worldTextures, so the number of selectable worlds follows the texture array.
     * Index i is both the array slot and the world index passed to the road menu.
     */
    private LevelSelection[] lvlSelections = new LevelSelection[AssetsHelper.worldTextures.length];
    private Table lvlSelectionTable;
    private ScrollPane lvlSelectionScrollPane;
    private MenuTopBar menuTopBar;

    public LevelMenuScreen(CarryOverTheHillGame game) {
        super(game, false);

        Image bgImage = new Image(AssetsHelper.menuBgTexture);
        bgImage.setPosition(
                ScreenHelper.mulInt(-ScreenHelper.MAX_SCREEN_WIDTH / 2),
                ScreenHelper.mulInt(-ScreenHelper.MAX_SCREEN_HEIGHT / 2)
        );

        lvlSelectionTable = new Table();
        // Cells are added without row(), so all selections sit in one horizontal row and the pane
        // scrolls sideways once the row is wider than the pane.
        for (int i = 0; i < lvlSelections.length; i++) {
            lvlSelections[i] = new LevelSelection(i);
            lvlSelectionTable.add(lvlSelections[i])
                    .padRight(ScreenHelper.mulInt(10))
                    .padLeft(ScreenHelper.mulInt(10));
        }
        lvlSelectionScrollPane = new ScrollPane(lvlSelectionTable);
        lvlSelectionScrollPane.setSize(
                ScreenHelper.mulInt(ScreenHelper.MIN_SCREEN_WIDTH - 60),
                ScreenHelper.mulInt(ScreenHelper.MIN_SCREEN_HEIGHT)
        );
        lvlSelectionScrollPane.setPosition(-lvlSelectionScrollPane.getWidth() / 2, ScreenHelper.mulInt(-ScreenHelper.MIN_SCREEN_HEIGHT / 2 - 30));

        menuTopBar = new MenuTopBar();
        menuTopBar.setPosition(0, camera.getVirtualViewport().getHeight() / 2 - ScreenHelper.mulInt(70));

        Image arrowLeft = new Image(AssetsHelper.arrowTexture);
        // Rotating about the region center keeps the arrow in place. Rotations of +90 and -90
        // degrees point the same texture in opposite directions.
        arrowLeft.setOrigin(AssetsHelper.arrowTexture.getRegionWidth() / 2, AssetsHelper.arrowTexture.getRegionHeight() / 2);
        arrowLeft.setRotation(90f);
        arrowLeft.setPosition(ScreenHelper.mulInt(-390), ScreenHelper.mulInt(-30));

        Image arrowRight = new Image(AssetsHelper.arrowTexture);
        arrowRight.setOrigin(AssetsHelper.arrowTexture.getRegionWidth() / 2, AssetsHelper.arrowTexture.getRegionHeight() / 2);
        arrowRight.setRotation(-90f);
        arrowRight.setPosition(ScreenHelper.mulInt(375), ScreenHelper.mulInt(-30));

        // Actors draw in the order they are added, so the background goes first and the top bar is
        // drawn last, on top.
        stage.addActor(bgImage);
        stage.addActor(lvlSelectionScrollPane);
        stage.addActor(arrowLeft);
        stage.addActor(arrowRight);
        stage.addActor(menuTopBar);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        for (int i = 0; i < lvlSelections.length; i++) {
            // Only the first pressed selection is acted on; the break skips the rest.
            if (lvlSelections[i].isPressed()) {
                game.showLevelRoadMenuScreen(i);
                break;
            }
        }
        if (menuTopBar.isBackChecked() ||
                menuTopBar.isHomeChecked() ||
                isBackKeyPressed()) game.showMainMenuScreen();

        stage.act();
        stage.draw();
    }
}
