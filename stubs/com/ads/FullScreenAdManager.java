/*
 * Stand-in for the TapJoy SDK's full-screen ad loader: FullScreenAdFetcher asks the web service for
 * an ad off the UI thread, and a loaded ad is shown in an AdWebViewHost.
 */
package com.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FullScreenAdManager {
	static AdWebService webService = new AdWebService();
	static String urlParams;
	static String fullScreenAdHtml;
	static FullScreenAdListener fullScreenAdListener;
	static AdCallback adCallback;

	private final Context context;

	public FullScreenAdManager(Context context, String appId) {
		this.context = context;
		urlParams = "app_id=" + appId;
	}

	public void getFullScreenAd(AdCallback callback) {
		adCallback = callback;
		new Thread(new FullScreenAdFetcher(this)).start();
	}

	public void showFullScreenAd() {
		final String html = fullScreenAdHtml;
		if (html == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new AdWebViewHost(context, html);
			}
		});
	}
}
