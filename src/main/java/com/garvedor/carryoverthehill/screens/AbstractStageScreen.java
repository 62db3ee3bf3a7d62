package com.garvedor.carryoverthehill.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.actors.popups.MessagePopup;
import com.garvedor.carryoverthehill.helpers.VirtualViewportCamera;

/**
 * A screen with one stage seen through a virtual viewport camera centred on (0, 0). render()
 * clears, updates the camera and the asset manager and shows a pending message; subclasses act
 * and draw the stage themselves.
 */
public abstract class AbstractStageScreen implements Screen {
	protected final CarryOverTheHillGame game;
	protected final Stage stage;
	protected final VirtualViewportCamera camera;
	protected boolean isLoaded = false;
	protected boolean availablePendingPopups = true;

	private final boolean keepAspectRatio;
	// A press seen by the stage is kept for the next frame only, and read once.
	private boolean backKeyDown = false;
	private boolean backKeyPressed = false;

	public AbstractStageScreen(CarryOverTheHillGame game) {
		this(game, true);
	}

	public AbstractStageScreen(CarryOverTheHillGame game, boolean keepAspectRatio) {
		this.game = game;
		this.keepAspectRatio = keepAspectRatio;

		camera = new VirtualViewportCamera();
		stage = new Stage(camera.getVirtualViewport().getWidth(), camera.getVirtualViewport().getHeight(), keepAspectRatio);
		stage.setCamera(camera);

		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Keys.BACK || keycode == Keys.ESCAPE) backKeyDown = true;
				return false;
			}
		});
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		camera.update();
		isLoaded = game.manager.update();

		backKeyPressed = backKeyDown;
		backKeyDown = false;

		if (availablePendingPopups && !"".equals(CarryOverTheHillGame.pendingMessage)) {
			stage.addActor(new MessagePopup(CarryOverTheHillGame.pendingMessage, 3f, true));
			CarryOverTheHillGame.pendingMessage = "";
		}
	}

	/**
	 * True once for each press of BACK (ESCAPE on the desktop).
	 */
	protected boolean isBackKeyPressed() {
		boolean pressed = backKeyPressed;
		backKeyPressed = false;
		return pressed;
	}

	@Override
	public void resize(int width, int height) {
		// The stage recentres its camera, so the camera keeps its own position.
		float x = camera.position.x, y = camera.position.y;
		stage.setViewport(camera.getVirtualViewport().getWidth(), camera.getVirtualViewport().getHeight(), keepAspectRatio);
		camera.setPosition(x, y);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
