/*
 * Runnable whose run returns at once without doing any work.
 */
package com.mellelix.powerpianoex;

class EmptyRunnable implements Runnable {
	final PowerPianoEx activity;

	EmptyRunnable(PowerPianoEx activity) {
		this.activity = activity;
	}

	public void run() {
	}
}
