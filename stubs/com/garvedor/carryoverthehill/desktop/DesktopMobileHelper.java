package com.garvedor.carryoverthehill.desktop;

import com.badlogic.gdx.Gdx;
import com.garvedor.carryoverthehill.helpers.IMobileHelper;

/**
 * Desktop stand-in for the Android launcher's part (ads, billing, analytics, Facebook, toasts,
 * dialogs), none of which exists on the desktop. Every call is logged. Billing is not available,
 * so a purchase is never made and nothing is credited; links and shares are only logged.
 */
public class DesktopMobileHelper implements IMobileHelper {
	private static final String TAG = "MobileHelper";

	@Override
	public void trackEvent(String category, String action, String label, Long value) {
		Gdx.app.log(TAG, "trackEvent " + category + " / " + action + " / " + label + " / " + value);
	}

	@Override
	public void trackTime(String category, long value, String name, String label) {
		Gdx.app.log(TAG, "trackTime " + category + " / " + value + " ms / " + name + " / " + label);
	}

	@Override
	public void showToast(String text) {
		Gdx.app.log(TAG, "showToast " + text);
	}

	@Override
	public void shareFacebook(String text) {
		Gdx.app.log(TAG, "shareFacebook requested: " + text);
	}

	@Override
	public void buyInAppProduct(String productId) {
		Gdx.app.log(TAG, "buyInAppProduct " + productId + ": no billing on the desktop, not bought");
	}

	@Override
	public void openUri(String uri) {
		Gdx.app.log(TAG, "openUri requested: " + uri);
	}

	@Override
	public void exitGame() {
		Gdx.app.log(TAG, "exitGame");
		Gdx.app.exit();
	}

	@Override
	public void showAlertBox(String title, String message, String buttonText) {
		Gdx.app.log(TAG, "showAlertBox " + title + ": " + message + " [" + buttonText + "]");
	}

	@Override
	public void showConfirmDialog(AlertBoxListener listener, String text) {
		Gdx.app.log(TAG, "showConfirmDialog " + text);
	}

	@Override
	public void showFullAd() {
		Gdx.app.log(TAG, "showFullAd");
	}

	@Override
	public void showFooterAd() {
		Gdx.app.log(TAG, "showFooterAd");
	}

	@Override
	public void hideFooterAd() {
		Gdx.app.log(TAG, "hideFooterAd");
	}
}
