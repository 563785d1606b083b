/*
 * Stand-in for the analytics SDK's usage marker: whether the SDK itself is adding to a hit.
 */
package com.google.a.a.a;

class am {

	private static final am instance = new am();
	private boolean internal;

	static am a() {
		return instance;
	}

	void a(boolean internal) {
		this.internal = internal;
	}
}
