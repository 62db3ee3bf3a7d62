/*
 * A fresh install loads into the level menu with no conversion alert and no coins.
 */
package com.garvedor.carryoverthehill.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.screens.menu.LevelMenuScreen;

import org.junit.Test;

public class StartTest {
	@Test
	public void loadingEndsInTheLevelMenu() throws Exception {
		GameHarness.start();
		assertTrue(GameHarness.game.getScreen() instanceof LevelMenuScreen);
		assertEquals("0 / 30", GameHarness.label("0 / 30").getText().toString());
		// calls records alert requests; none is expected without stored old progress.
		assertTrue("a fresh install gets no conversion", GameHarness.calls.isEmpty());
		assertEquals(0, PreferencesHelper.getCoins());
	}
}
