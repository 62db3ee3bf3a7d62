/*
 * Persists the game's settings and progress in one libGDX Preferences store: each getter reads a
 * key with a fixed default, and each setter writes and flushes at once, so every change reaches
 * storage before the call returns. Some getters also write: packs, save slots, map levels and
 * roads with id 0 are opened and saved the first time they are found closed. Level readers cap
 * stored values, and setGas clamps before storing. Keys are built by joining prefixes with ids, so
 * each getter and its setter must build the same string.
 */
package com.garvedor.carryoverthehill.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.garvedor.carryoverthehill.Configs;

import static com.garvedor.carryoverthehill.helpers.ScreenHelper.mul;

public class PreferencesHelper {

    /**
     * Opened in the static initializer, so Gdx.app must already exist the first time any member of
     * this class is used.
     */
    public static Preferences game = Gdx.app.getPreferences("cothgamev0");

    /**
     * Stored values above 14 read back as 14; a missing key gives 0. Negative values are not
     * raised. Example: stored 20 under "pack2upgrade3" returns 14.
     */
    public static int getUpgradeLvl(int packId, int upgradeId) {
        int level = game.getInteger("pack" + packId + "upgrade" + upgradeId, 0);
        if (level > 14) {
            level = 14;
        }
        return level;
    }

    public static void setUpgradeLvl(int packId, int upgradeId, int upgradeLvl) {
        game.putInteger("pack" + packId + "upgrade" + upgradeId, upgradeLvl);
        game.flush();
    }

    /**
     * Pack 0 counts as open even if it was saved as closed: the first read reopens it, saves that
     * and flushes. Other packs default to closed.
     */
    public static boolean isPackOpen(int packId) {
        boolean isPackOpen = game.getBoolean("pack" + packId, false);
        if (packId == 0 && !isPackOpen) {
            setPackOpen(packId, true);
            isPackOpen = true;
        }

        return isPackOpen;
    }

    public static void setPackOpen(int packId, boolean isOpen) {
        game.putBoolean("pack" + packId, isOpen);
        game.flush();
    }

    /**
     * Slot 0 follows the same rule as pack 0: reading it while closed opens and saves it.
     */
    public static boolean isSaveSlotOpen(int slotId) {
        boolean isOpen = game.getBoolean("slot" + slotId, false);
        if (slotId == 0 && !isOpen) {
            setSaveSlotOpen(slotId, true);
            isOpen = true;
        }

        return isOpen;
    }

    public static void setSaveSlotOpen(int slotId, boolean isOpen) {
        game.putBoolean("slot" + slotId, isOpen);
        game.flush();
    }

    /**
     * Sound is on until it is turned off and saved.
     */
    public static boolean isSoundEnabled() {
        return game.getBoolean("isSoundEnabled", true);
    }

    public static void setSoundEnabled(boolean isEnabled) {
        game.putBoolean("isSoundEnabled", isEnabled);
        game.flush();
    }

    public static void setAdFree() {
        game.putBoolean("isAdFree", true);
        game.flush();
    }

    public static boolean isAdFree() {
        return game.getBoolean("isAdFree", false);
    }

    public static void setIsRated(boolean value) {
        game.putBoolean("isRated", value);
        game.flush();
    }

    public static boolean isRated() {
        return game.getBoolean("isRated", false);
    }

    public static void setIsLiked(boolean value) {
        game.putBoolean("isLiked", value);
        game.flush();
    }

    public static boolean isLiked() {
        return game.getBoolean("isLiked", false);
    }

    public static void setIsFreeAdReminderOn(boolean value) {
        game.putBoolean("isFreeAdReminderOn", value);
        game.flush();
    }

    public static boolean isFreeAdReminderOn() {
        return game.getBoolean("isFreeAdReminderOn", true);
    }

    public static int getInterstitialAdCounter() {
        return game.getInteger("interstitialAdCounter", 0);
    }

    public static void setInterstitialAdCounter(int counter) {
        game.putInteger("interstitialAdCounter", counter);
        game.flush();
    }

    /**
     * Coins live under "newCoins". getOldCoins reads the separate "coins" key, which no setter
     * here writes.
     */
    public static void setCoins(int value) {
        game.putInteger("newCoins", value);
        game.flush();
    }

    public static int getCoins() {
        return game.getInteger("newCoins", 0);
    }

    public static void setDiamonds(int value) {
        game.putInteger("diamonds", value);
        game.flush();
    }

    public static int getDiamonds() {
        return game.getInteger("diamonds", 0);
    }

    public static void saveCart(int slot, String data) {
        game.putString("save" + slot, data);
        game.flush();
    }

    /**
     * Gives no default, unlike getSavedLastCart.
     */
    public static String getSavedCart(int slot) {
        return game.getString("save" + slot);
    }

    public static void saveLastCart(String data) {
        game.putString("lastSave", data);
        game.flush();
    }

    /**
     * When "lastSave" is missing, a default layout string is returned. It has 2 wheel ids, 4 wheel
     * coordinates, 4 body ids and 8 body coordinates, each scaled through mul with the multiplier
     * in force at call time. With a multiplier of 2, the first wheel x becomes 198. The default is
     * built on every call, even when a save exists.
     */
    public static String getSavedLastCart() {
        String initiaExample = "{" +
                "wheelsIds:[0,0]," +
                "wheelsCoords:[{x:" + mul(99f) + ",y:" + mul(-34.5f) + "},{x:" + mul(99f) + ",y:" + mul(-34.5f) + "},{x:" + mul(-124f) + ",y:" + mul(-39.5f) + "},{x:" + mul(-124f) + ",y:" + mul(-39.5f) + "}]," +
                "bodiesIds:[0,0,0,0]," +
                "bodiesCoords:[{x:" + mul(-64.5f) + ",y:" + mul(7f) + "},{x:" + mul(59f) + ",y:" + mul(8.5f) + "},{x:" + mul(41f) + ",y:" + mul(9f) + "},{x:" + mul(75.5f) + ",y:" + mul(61.5f) + "},{x:" + mul(-73f) + ",y:" + mul(9f) + "},{x:" + mul(-106.5f) + ",y:" + mul(61f) + "},{x:" + mul(-117f) + ",y:" + mul(74.5f) + "},{x:" + mul(-87.5f) + ",y:" + mul(91f) + "}]}";
        return game.getString("lastSave", initiaExample
        );
    }

    /**
     * A missing key reads -1. Item 0 of each category is saved as level 0 the first time it is
     * read missing. Stored levels above 4 read back as 4. Examples: missing "itemLvl1_0" saves and
     * returns 0, missing "itemLvl1_3" returns -1, and stored 7 returns 4.
     */
    public static int getItemLvl(int categoryId, int itemId) {
        int itemLvl = game.getInteger("itemLvl" + categoryId + "_" + itemId, -1);
        if (itemId == 0 && itemLvl == -1) {
            setItemLvl(categoryId, itemId, 0);
            itemLvl = 0;
        } else if (itemLvl > 4) {
            itemLvl = 4;
        }
        return itemLvl;
    }

    public static void setItemLvl(int categoryId, int itemId, int lvl) {
        game.putInteger("itemLvl" + categoryId + "_" + itemId, lvl);
        game.flush();
    }

    /**
     * Starts at 3 until a value is saved.
     */
    public static int getUniqueItems() {
        return game.getInteger("uniqueItems", 3);
    }

    public static void setUniqueItems(int slots) {
        game.putInteger("uniqueItems", slots);
        game.flush();
    }

    /**
     * Map level 0 is forced open and saved on read; other levels default to closed.
     */
    public static boolean isLevelOpen(int lvl) {
        boolean isLevelOpen = game.getBoolean("maplevel" + lvl, false);
        if (lvl == 0 && !isLevelOpen) {
            setLevelOpen(lvl, true);
            isLevelOpen = true;
        }

        return isLevelOpen;
    }

    public static void setLevelOpen(int lvl, boolean isOpen) {
        game.putBoolean("maplevel" + lvl, isOpen);
        game.flush();
    }

    /**
     * Road 0 of every level, not just level 0, is forced open and saved on read.
     */
    public static boolean isLevelRoadOpen(int lvl, int roadId) {
        boolean isLevelRoadOpen = game.getBoolean("maplevel" + lvl + "road" + roadId, false);
        if (roadId == 0 && !isLevelRoadOpen) {
            setLevelRoadOpen(lvl, roadId, true);
            isLevelRoadOpen = true;
        }

        return isLevelRoadOpen;
    }

    public static void setLevelRoadOpen(int lvl, int roadId, boolean isOpen) {
        game.putBoolean("maplevel" + lvl + "road" + roadId, isOpen);
        game.flush();
    }

    /**
     * Stars default to 0 and are stored as given, with no range check.
     */
    public static int getLevelRoadStars(int lvl, int roadId) {
        return game.getInteger("lvl" + lvl + "road" + roadId + "stars", 0);
    }

    public static void setLevelRoadStars(int lvl, int roadId, int stars) {
        game.putInteger("lvl" + lvl + "road" + roadId + "stars", stars);
        game.flush();
    }

    /**
     * Reads as full, Configs.MAX_GAS, until a value has been saved.
     */
    public static int getGas() {
        return game.getInteger("gas", Configs.MAX_GAS);
    }

    /**
     * Values are clamped into 0..MAX_GAS before storing, so -5 is saved as 0 and anything above
     * MAX_GAS as MAX_GAS.
     */
    public static void setGas(int gas) {
        if (gas > Configs.MAX_GAS) {
            gas = Configs.MAX_GAS;
        }
        if (gas < 0) {
            gas = 0;
        }
        game.putInteger("gas", gas);
        game.flush();
    }

    /**
     * 0 means no exit time has been saved yet.
     */
    public static long getExitTimeInMillis() {

        return game.getLong("exitTimeInMillis", 0);
    }

    public static void setExitTimeInMillis(long exitTimeInMillis) {
        game.putLong("exitTimeInMillis", exitTimeInMillis);
        game.flush();
    }

    public static int getOldCoins() {
        return game.getInteger("coins", 0);
    }

    public static void setIsFirstTimePlaying(boolean value) {
        game.putBoolean("isFirstTimePlaying", value);
        game.flush();
    }

    /**
     * Defaults to true until it is set false and saved.
     */
    public static boolean isFirstTimePlaying() {
        return game.getBoolean("isFirstTimePlaying", true);
    }

    public static void setIsFirstTimeLaunch(boolean value) {
        game.putBoolean("isFirstTimeLaunch2", value);
        game.flush();
    }

    /**
     * Uses the key "isFirstTimeLaunch2" and defaults to true, so a value stored under any other
     * key has no effect here.
     */
    public static boolean isFirstTimeLaunch() {
        return game.getBoolean("isFirstTimeLaunch2", true);
    }

    public static void setIsRevenueFixed(boolean value) {
        game.putBoolean("isRevenueFixed", value);
        game.flush();
    }

    /**
     * Defaults to false until set.
     */
    public static boolean isRevenueFixed() {
        return game.getBoolean("isRevenueFixed", false);
    }
}
