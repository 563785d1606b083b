package com.mellelix.powerpianoex;

import android.content.Intent;
import android.net.Uri;

class OpenAppStorePageRunnable implements Runnable {
	public void run() {
		// Any store other than Google Play or Amazon does nothing.
		if (PowerPianoEx.thisActivity.store == PowerPianoEx.STORE_GOOGLEPLAY) {
			Uri uri = Uri.parse("market://details?id="
					+ PowerPianoEx.thisActivity.getPackageName());
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
			PowerPianoEx.thisActivity.startActivity(viewIntent);
		} else if (PowerPianoEx.thisActivity.store == PowerPianoEx.STORE_AMAZON) {
			// Unlike OpenStorePageRunnable, the Amazon link uses a fixed package name, not
			// getPackageName().
			Intent viewIntent = new Intent("android.intent.action.VIEW",
					Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="
							+ "com.mellelix.powerpianoex"));
			viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PowerPianoEx.thisActivity.startActivity(viewIntent);
		}
	}
}
