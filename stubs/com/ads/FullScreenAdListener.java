/*
 * Stand-in for the TapJoy SDK's full-screen ad listener, told by FullScreenAdFetcher whether the
 * ad loaded.
 */
package com.ads;

interface FullScreenAdListener {
	void onFullScreenAdLoaded(FullScreenAd ad);

	void onFullScreenAdFailed(String error);
}
