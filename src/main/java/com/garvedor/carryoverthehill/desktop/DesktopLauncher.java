/*
 * Starts the game in an LWJGL desktop window with a DesktopMobileHelper; createConfiguration() is
 * public so the test harness can open the same 800 x 480 GL 2.0 window with forceExit turned off.
 */
package com.garvedor.carryoverthehill.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;

public class DesktopLauncher {
	public static void main(String[] args) {
		new LwjglApplication(new CarryOverTheHillGame(new DesktopMobileHelper()), createConfiguration());
	}

	public static LwjglApplicationConfiguration createConfiguration() {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Carry over the hill";
		config.width = 800;
		config.height = 480;
		config.useGL20 = true;
		return config;
	}
}
