/*
 * Hands a MIDI path over to the GL thread by wrapping it in a NativeOpenMidiRunnable and passing
 * that to the activity's runOnGLThread.
 */
package com.mellelix.powerpianoex;

class OpenMidiRunnable implements Runnable {
	final PowerPianoEx activity;

	private final String midiPath;

	OpenMidiRunnable(PowerPianoEx activity, String midiPath) {
		this.activity = activity;
		this.midiPath = midiPath;
	}

	public void run() {
		this.activity.runOnGLThread(new NativeOpenMidiRunnable(this,
				this.midiPath));
	}
}
