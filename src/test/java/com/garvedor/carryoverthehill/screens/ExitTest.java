/*
 * Presses ESCAPE on the main menu's stage, then polls the stored preferences every 50 ms for up to
 * 10 s until exitTimeInMillis appears, accepting a time up to 1 s before the press.
 */
package com.garvedor.carryoverthehill.screens;

import static com.garvedor.carryoverthehill.screens.GameHarness.*;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

public class ExitTest {
	@Test
	public void backOnTheMainMenuExitsAndSavesTheExitTime() throws Exception {
		start();
		show(() -> game.showMainMenuScreen());
		long before = System.currentTimeMillis();
		run(() -> stage().keyDown(Keys.ESCAPE));
		long end = before + 10000;
		while (preferences().getLong("exitTimeInMillis", 0) == 0 && System.currentTimeMillis() < end) Thread.sleep(50);
		assertTrue("the game was disposed and saved its exit time", preferences().getLong("exitTimeInMillis", 0) >= before - 1000);
	}
}
