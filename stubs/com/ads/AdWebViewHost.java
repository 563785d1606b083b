/*
 * Stand-in for the TapJoy SDK's full-screen ad screen: a full-screen dialog whose WebView shows the
 * ad's HTML, with OrientationRefresher telling the page its orientation once it has loaded.
 */
package com.ads;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

class AdWebViewHost extends Dialog {
	WebView webView;

	AdWebViewHost(Context context, String html) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		setContentView(webView);
		show();
		new OrientationRefresher(this).execute();
	}
}
