/*
 * Runnable whose run returns at once without doing any work.
 */
package com.mellelix.powerpianoex;

class NoOpRunnable implements Runnable {
	final PowerPianoEx activity;

	NoOpRunnable(PowerPianoEx activity) {
		this.activity = activity;
	}

	public void run() {
	}
}
