/*
 * Stand-in for the analytics SDK's hit store: there is no analytics server, so each hit is kept on
 * the device as one line of the app's file "analytics-hits": time, path, secure, query string.
 */
package com.google.a.a.a;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

class HitStore {

	private final File file;

	HitStore(Context context) {
		file = new File(context.getFilesDir(), "analytics-hits");
	}

	synchronized void a(Map params, Long hitTime, String path, boolean secure) {
		Uri.Builder query = new Uri.Builder();
		for (Object key : params.keySet()) {
			query.appendQueryParameter((String) key, (String) params.get(key));
		}
		try {
			FileWriter out = new FileWriter(file, true);
			try {
				out.write(hitTime + "\t" + path + "\t" + secure + "\t" + query.build().getEncodedQuery() + "\n");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			android.util.Log.w("analytics", "hit not stored", e);
		}
	}
}
