/*
 * Seeds gas 3 and an exit time before start(), so the refill for the time away happens as the game
 * starts. It then sets gas and timeElapsed on the render thread and lets frames run to check the
 * refill while running.
 */
package com.garvedor.carryoverthehill.screens;

import static com.garvedor.carryoverthehill.screens.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Preferences;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;

import org.junit.Test;

/** Gas comes back, one unit per whole 600 s, while running and for the time away. */
public class GasTest {
	@Test
	public void gasRefillsForTheTimeAwayAndWhileRunning() throws Exception {
		Preferences stored = preferences();
		stored.putBoolean("isFirstTimeLaunch2", false);
		stored.putBoolean("isRevenueFixed", true);
		stored.putInteger("gas", 3);
		// 1250 s holds two whole 600 s units, so 3 becomes 5.
		stored.putLong("exitTimeInMillis", System.currentTimeMillis() - 1250 * 1000);
		stored.flush();
		start();
		assertEquals("1250 s away give two units", 5, PreferencesHelper.getGas());

		run(() -> {
			PreferencesHelper.setGas(1);
			CarryOverTheHillGame.timeElapsed = 1250;
		});
		frames(1);
		assertEquals(3, PreferencesHelper.getGas());
		assertTrue("the 50 s left over are dropped", CarryOverTheHillGame.timeElapsed < 1);

		// The time of a few frames carries 599.9 s past 600, giving one more unit.
		run(() -> CarryOverTheHillGame.timeElapsed = 599.9f);
		frames(30);
		assertEquals(4, PreferencesHelper.getGas());

		run(() -> {
			PreferencesHelper.setGas(5);
			CarryOverTheHillGame.timeElapsed = 100;
		});
		frames(1);
		assertEquals("a full tank keeps the timer at 0", 0, CarryOverTheHillGame.timeElapsed, 0f);
	}
}
