/*
 * Fetches full-screen ad HTML on whatever thread runs it, using the static webService and
 * urlParams of FullScreenAdManager. On HTTP 200 it stores the body in the static fullScreenAdHtml,
 * then notifies the listener and the callback, each only if set. Any other status reports failure
 * with error code 1, and a null response reports it with code 2.
 */
package com.ads;

class FullScreenAdFetcher implements Runnable {
	final FullScreenAdManager loader;

	FullScreenAdFetcher(FullScreenAdManager loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void run() {
		HttpResult response = FullScreenAdManager.webService.get(
				"https://ws.tapjoyads.com/get_offers/featured.html?",
				FullScreenAdManager.urlParams);
		if (response != null)
			switch (response.statusCode) {
			case 200:
				FullScreenAdManager.fullScreenAdHtml = response.body;
				if (FullScreenAdManager.fullScreenAdListener != null)
					FullScreenAdManager.fullScreenAdListener.onFullScreenAdLoaded(null);
				if (FullScreenAdManager.adCallback != null)
					FullScreenAdManager.adCallback.onAdReady();
				break;
			// Any status other than 200, redirects included, counts as a failure.
			default:
				if (FullScreenAdManager.fullScreenAdListener != null)
					FullScreenAdManager.fullScreenAdListener
							.onFullScreenAdFailed(
									"Error retrieving full screen ad data from the server.");
				if (FullScreenAdManager.adCallback != null)
					FullScreenAdManager.adCallback.onAdError(1);
			} else {
			// A null response means no HTTP result came back at all, which is why it gets its own
			// error code.
			if (FullScreenAdManager.fullScreenAdListener != null)
				FullScreenAdManager.fullScreenAdListener.onFullScreenAdFailed(
						"Error retrieving full screen ad data from the server.");
			if (FullScreenAdManager.adCallback != null)
				FullScreenAdManager.adCallback.onAdError(2);
		}
	}
}
