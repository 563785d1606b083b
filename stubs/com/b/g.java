/*
 * Stand-in for the TapJoy SDK's connection. No TapJoy server can be reached here: points queries
 * fail, and full-screen ads go through com.ads, whose web service answers as an unreachable server.
 */
package com.b;

import android.content.Context;
import android.util.Log;

import com.ads.AdCallback;
import com.ads.FullScreenAdManager;

public class g {

	private static g connection;

	private final FullScreenAdManager fullScreenAds;
	q pointsNotifier;

	private g(Context context, String appId) {
		fullScreenAds = new FullScreenAdManager(context, appId);
	}

	/** Connects the app; the secret key would sign server requests, which are not made here. */
	public static void a(Context context, String appId, String secretKey) {
		connection = new g(context, appId);
	}

	public static g a() {
		return connection;
	}

	public void a(q notifier) {
		pointsNotifier = notifier;
	}

	/** Asks for the points total: with no server to ask, the query fails. */
	public void a(af listener) {
		listener.getUpdatePointsFailed("No TapJoy server reachable");
	}

	/** Called with false when the activity pauses; nothing runs here that would need pausing. */
	public void a(boolean enabled) {
	}

	/** Requests a full-screen ad; the callback hears the result from a background thread. */
	public void a(AdCallback callback) {
		fullScreenAds.getFullScreenAd(callback);
	}

	/** Shows the offer wall: its page comes from the server, so there is none to show. */
	public void b() {
		Log.w("TapJoy", "No TapJoy server reachable: no offer wall");
	}

	/** Shows the full-screen ad last loaded. */
	public void c() {
		fullScreenAds.showFullScreenAd();
	}
}
