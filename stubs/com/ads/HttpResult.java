/*
 * Stand-in for the TapJoy SDK's HTTP response: the status code and the body text.
 */
package com.ads;

class HttpResult {
	int statusCode;
	String body;
}
