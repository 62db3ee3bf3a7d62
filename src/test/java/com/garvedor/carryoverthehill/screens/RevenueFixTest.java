package com.garvedor.carryoverthehill.screens;

import static com.garvedor.carryoverthehill.screens.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Preferences;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;

import org.junit.Test;

/** A later launch that was not corrected yet takes back the wrong coins once. */
public class RevenueFixTest {
	@Test
	public void laterLaunchCorrectsTheRevenueOnce() throws Exception {
		Preferences stored = preferences();
		stored.putBoolean("isFirstTimeLaunch2", false);
		stored.putInteger("coins", 6000000);
		stored.putInteger("newCoins", 2000000);
		stored.flush();
		start();
		// 6,000,000 old coins: 1,600,000 wrong coins out, 800,000 + 800,000 + 4,545 in.
		assertEquals(2000000 - 1600000 + 1604545, PreferencesHelper.getCoins(), 1);
		assertEquals(1, calls.size());
		assertTrue(calls.get(0), calls.get(0).startsWith("showAlertBox Revenue bug fix!"));
		assertTrue(PreferencesHelper.isRevenueFixed());
	}
}
