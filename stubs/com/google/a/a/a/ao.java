/*
 * Stand-in for the analytics SDK's app-wide settings: the opt-out flag, kept in SharedPreferences.
 */
package com.google.a.a.a;

import android.content.Context;

class ao {

	static final String PREFS = "analytics";
	private final Context context;

	private ao(Context context) {
		this.context = context;
	}

	static ao a(Context context) {
		return new ao(context);
	}

	/** True when the app has opted out of analytics. */
	boolean c() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("optOut", false);
	}
}
