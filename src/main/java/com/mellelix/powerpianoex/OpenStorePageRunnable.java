package com.mellelix.powerpianoex;

import android.content.Intent;
import android.net.Uri;

class OpenStorePageRunnable implements Runnable {
	public void run() {
		// Google Play uses the market scheme and Amazon a web link; any other store value does
		// nothing.
		if (PowerPianoEx.thisActivity.store == PowerPianoEx.STORE_GOOGLEPLAY) {
			Uri uri = Uri.parse("market://details?id="
					+ PowerPianoEx.thisActivity.getPackageName());
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
			PowerPianoEx.thisActivity.startActivity(viewIntent);
		} else if (PowerPianoEx.thisActivity.store == PowerPianoEx.STORE_AMAZON) {
			Intent viewIntent = new Intent("android.intent.action.VIEW",
					Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="
							+ PowerPianoEx.thisActivity.getPackageName()));
			// Only the Amazon intent adds the new-task flag.
			viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PowerPianoEx.thisActivity.startActivity(viewIntent);
		}
	}
}
