/*
 * Asks the activity to request a TapJoy full-screen ad through requestTapJoyFullScreenAds when
 * run.
 */
package com.mellelix.powerpianoex;

class RequestFullScreenAdsRunnable implements Runnable {
	final PowerPianoEx activity;

	RequestFullScreenAdsRunnable(PowerPianoEx activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.requestTapJoyFullScreenAds();
	}
}
