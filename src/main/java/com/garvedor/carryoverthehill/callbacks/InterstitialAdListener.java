package com.garvedor.carryoverthehill.callbacks;

/**
 * This interface allows add listener which will act when the interstitial ad will be showed on the screen.
 * */
public interface InterstitialAdListener {
    /**
     * Called once the interstitial ad has been displayed on screen.
     */
    void adShowed();
}
