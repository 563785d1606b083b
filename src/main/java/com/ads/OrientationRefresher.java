/*
 * An AsyncTask that waits about 200 ms on a background thread, then on the UI thread calls the
 * page's window.onorientationchange() in the host's webView. It does nothing if the webView is
 * null by then.
 */
package com.ads;

import android.os.AsyncTask;

class OrientationRefresher extends AsyncTask<Void, Void, Boolean> {
	final AdWebViewHost host;
	OrientationRefresher(AdWebViewHost host) {
		super();
		this.host = host;
	}
	
	protected Boolean pauseBriefly(Void... params) {
		try {
			// An interrupted sleep is only logged, so the call still fires after a shorter pause.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	protected void fireOrientationChange(Boolean wasSuccessful) {
		// Triggers the page's orientation change handler
	   if (host.webView != null) {
		   host.webView.loadUrl("javascript:window.onorientationchange();");
	   }
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return pauseBriefly(params);
	}

	@Override
	protected void onPostExecute(Boolean wasSuccessful) {
		fireOrientationChange(wasSuccessful);
     }
}
