/*
 * Makes one call, com.b.g.a().b(), on whichever thread runs it.
 */
package com.mellelix.powerpianoex;

class TapJoySessionRunnable implements Runnable {
	final PowerPianoEx activity;

	TapJoySessionRunnable(PowerPianoEx activity) {
		this.activity = activity;
	}

	public void run() {
		com.b.g.a().b();
	}
}
