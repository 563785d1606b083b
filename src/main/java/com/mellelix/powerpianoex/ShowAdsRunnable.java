package com.mellelix.powerpianoex;

class ShowAdsRunnable implements Runnable {
	private final boolean showAds;
	private final String adType;

	ShowAdsRunnable(boolean showAds, String adType) {
		this.showAds = showAds;
		this.adType = adType;
	}

	public void run() {
		// Ads show only for Google Play with showAds true; Amazon and other stores show none.
		if (PowerPianoEx.thisActivity.store == PowerPianoEx.STORE_GOOGLEPLAY) {
			if (this.showAds) {
				PowerPianoEx.thisActivity.showAds(this.adType);
			}
		} else if (PowerPianoEx.thisActivity.store == PowerPianoEx.STORE_AMAZON) {
		}
	}
}
