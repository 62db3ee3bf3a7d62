package com.garvedor.carryoverthehill.screens;

import static com.garvedor.carryoverthehill.screens.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Preferences;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;

import org.junit.Test;

/** The first launch over an old version's progress converts its coins. */
public class OldProgressTest {
	@Test
	public void firstLaunchConvertsTheOldCoinsAndSaysSo() throws Exception {
		Preferences stored = preferences();
		stored.putInteger("coins", 50000);
		stored.putInteger("pack0upgrade0", 3);
		stored.putBoolean("pack1", true);
		stored.putBoolean("pack2", true);
		stored.putBoolean("pack4", true);
		stored.flush();
		start();
		// 2,079,000 old coins are worth $12.63 (the 79,000 left are dropped), paid as 800,000 +
		// 100,000 and 50,000 per $0.99 of the $1.25 left.
		assertEquals(963131, PreferencesHelper.getCoins(), 1);
		assertEquals(1, calls.size());
		assertTrue(calls.get(0), calls.get(0).startsWith("showAlertBox Major upgrade!"));
		assertTrue(calls.get(0), calls.get(0).contains("you had 2,079,000 coins") && calls.get(0).contains("(equal to $12.63)"));
		assertFalse(PreferencesHelper.isFirstTimeLaunch());
		assertTrue(PreferencesHelper.isRevenueFixed());
	}
}
