/*
 * Calls the static PowerPianoEx.nativeUpdateUI on whichever thread runs it.
 */
package com.mellelix.powerpianoex;

class NativeUpdateUiRunnable implements Runnable {
	public void run() {
		PowerPianoEx.nativeUpdateUI();
	}
}
