/*
 * Stand-in for the analytics SDK's entry point: the app's one tracker, with an app-view hit when an
 * activity starts and the session's end when the last started activity stops.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class p {

	private static p instance;
	private final ai tracker;
	private int started;

	private p(Context app) {
		tracker = new ai(app);
	}

	/** The tracker of the context's application, made again when the application is another one. */
	public static synchronized p a(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.tracker.i_2 != app) {
			instance = new p(app);
		}
		return instance;
	}

	/** Sends an app-view hit named after the activity; the first one after a stop opens a session. */
	public void a(Activity activity) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "appview");
		hit.put("&cd", activity.getClass().getCanonicalName());
		if (started++ == 0) {
			hit.put("&sc", "start");
		}
		Uri data = activity.getIntent() == null ? null : activity.getIntent().getData();
		String query = data == null ? null : data.getEncodedQuery();
		if (query != null && query.contains("utm_")) {
			tracker.e = data.toString();
		}
		tracker.a(hit);
	}

	/** Ends the activity's part of the session. */
	public void b(Activity activity) {
		if (started > 0) {
			started--;
		}
	}
}
