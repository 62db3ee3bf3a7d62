/*
 * Static conversions between base sizes and screen-scaled sizes, using
 * CarryOverTheHillGame.screenMultiplier as it stands at each call.
 */
package com.garvedor.carryoverthehill.helpers;

import com.garvedor.carryoverthehill.CarryOverTheHillGame;

public class ScreenHelper {
    public static int MIN_SCREEN_WIDTH = 800;
    public static int MIN_SCREEN_HEIGHT = 480;
    public static int MAX_SCREEN_WIDTH = 854;
    public static int MAX_SCREEN_HEIGHT = 600;

    /**
     * BTW scales and multiplies by 100, and WTB undoes it: with a multiplier of 1.5, BTW(2) is 300
     * and WTB(300) is 2.
     */
    public static float BTW(float value) {
        return CarryOverTheHillGame.screenMultiplier * value * 100f;
    }

    public static float WTB(float value) {
        return value / (CarryOverTheHillGame.screenMultiplier * 100f);
    }

    /**
     * The int versions truncate toward zero: with 1.5, mulInt(3) is 4 and divInt(5) is 3.
     */
    public static int mulInt(int value) {
        return (int) (CarryOverTheHillGame.screenMultiplier * value);
    }

    public static float mul(float value) {
        return CarryOverTheHillGame.screenMultiplier * value;
    }

    public static int divInt(int value) {
        return (int) (value / CarryOverTheHillGame.screenMultiplier);
    }

    public static float div(float value) {
        return (value / CarryOverTheHillGame.screenMultiplier);
    }
}
