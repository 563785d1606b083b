/*
 * Stand-in for the analytics SDK's campaign parser: a URL's utm_* parameters (and gclid) as hit fields.
 */
package com.google.a.a.a;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

class au {

	private static final String[][] PARAMS = { { "utm_source", "&cs" }, { "utm_medium", "&cm" },
			{ "utm_campaign", "&cn" }, { "utm_term", "&ck" }, { "utm_content", "&cc" }, { "gclid", "&gclid" } };
	private final Map<String, String> fields = new HashMap<String, String>();

	au a(String url) {
		Uri uri = Uri.parse(url.indexOf('?') < 0 ? "?" + url : url);
		for (String[] param : PARAMS) {
			String value = uri.getQueryParameter(param[0]);
			if (value != null) {
				fields.put(param[1], value);
			}
		}
		return this;
	}

	Map<String, String> a() {
		return fields;
	}
}
