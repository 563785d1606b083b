package com.ads;

/**
 * Callbacks when fetching ad network info
 * 
 */
public interface AdCallback {
	/**
	 * Called if there are no network errors
	 */
	public void onAdReady();
	/**
	 * Called if there were errors during fetching
	 */
    public void onAdError(int errorCode);
}
