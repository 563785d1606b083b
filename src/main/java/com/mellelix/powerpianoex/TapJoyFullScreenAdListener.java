package com.mellelix.powerpianoex;

class TapJoyFullScreenAdListener implements com.ads.AdCallback {

	final PowerPianoEx activity;

	TapJoyFullScreenAdListener(PowerPianoEx activity) {
		this.activity = activity;
	}

	// Full-screen ad request failed
	@Override
	public void onAdError(int error) {

	}

	// Full-screen ad is ready to be shown
	@Override
	public void onAdReady() {
		// The static flag is set first, so it is already true when the show call runs.
		PowerPianoEx.tapJoyFullScreenAdsReady = true;
		this.activity.showTapJoyFullScreenAds();
	}

}
