package com.mellelix.powerpianoex;

class ShowAdsRunnable implements Runnable {
	private final boolean isFullScreen;
	private final String location;

	ShowAdsRunnable(boolean isFullScreen, String location) {
		this.isFullScreen = isFullScreen;
		this.location = location;
	}

	public void run() {
		// Ads show only for Google Play with isFullScreen true; Amazon and other stores show none.
		if (PowerPianoEx.thisActivity.store == PowerPianoEx.STORE_GOOGLEPLAY) {
			if (this.isFullScreen) {
				PowerPianoEx.thisActivity.showAds(this.location);
			}
		} else if (PowerPianoEx.thisActivity.store == PowerPianoEx.STORE_AMAZON) {
		}
	}
}
