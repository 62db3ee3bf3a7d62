package com.garvedor.carryoverthehill.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;

/**
 * Orthographic camera centred on (0, 0) whose virtual size keeps the window's aspect within the
 * ScreenHelper minimum (800 x 480) and maximum (854 x 600) sizes, times the screen multiplier.
 */
public class VirtualViewportCamera extends OrthographicCamera {
	private final Rectangle virtualViewport;

	public VirtualViewportCamera() {
		float aspect = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
		float width = ScreenHelper.MIN_SCREEN_WIDTH;
		float height = width / aspect;
		if (height < ScreenHelper.MIN_SCREEN_HEIGHT) {
			height = ScreenHelper.MIN_SCREEN_HEIGHT;
			width = height * aspect;
		}
		width = ScreenHelper.mul(Math.min(width, ScreenHelper.MAX_SCREEN_WIDTH));
		height = ScreenHelper.mul(Math.min(height, ScreenHelper.MAX_SCREEN_HEIGHT));

		virtualViewport = new Rectangle(-width / 2, -height / 2, width, height);
		viewportWidth = width;
		viewportHeight = height;
		setPosition(0, 0);
	}

	public Rectangle getVirtualViewport() {
		return virtualViewport;
	}

	public void setPosition(float x, float y) {
		position.set(x, y, 0);
	}
}
