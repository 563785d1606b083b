/*
 * Stand-in for the TapJoy SDK's web service. No ad server can be reached here, so every request
 * gets no result, as when the connection fails.
 */
package com.ads;

class AdWebService {
	HttpResult get(String url, String params) {
		return null;
	}
}
