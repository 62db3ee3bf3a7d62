/*
 * Declares platform operations that the game code depends on: event and timing tracking, toasts,
 * alerts, a confirm dialog with callbacks, sharing, in-app purchases, opening a URI, exiting, and
 * full-screen and footer ads.
 */
package com.garvedor.carryoverthehill.helpers;

public interface IMobileHelper {
	
	
	public void trackEvent(String category, String action, String label, Long value);
	
	public void trackTime(String category, long value, String name, String label);
	
	public void showToast(String text);
	
	public void shareFacebook(final String text);
	
	public void buyInAppProduct(String productId);
	
	public void openUri(String uri);
	
	public void exitGame();
	
	public void showAlertBox(String title, String message, String buttonText);
	
	/**
	 * Passed to showConfirmDialog to receive the user's confirm or cancel outcome.
	 */
	public interface AlertBoxListener {
		public void confirmed();
		public void canceled();
	}
	
	public void showConfirmDialog(AlertBoxListener listener, String text);
	
	public void showFullAd();
	
	public void showFooterAd();
	
	public void hideFooterAd();
	
	public interface FacebookShareListener {
		public void onSuccess();
		public void onFail(String error);		
	}
}
