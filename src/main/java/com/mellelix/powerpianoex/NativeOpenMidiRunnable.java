/*
 * Passes its MIDI path to the static PowerPianoEx.nativeOpenMidi; OpenMidiRunnable creates it and
 * queues it on the GL thread.
 */
package com.mellelix.powerpianoex;

class NativeOpenMidiRunnable implements Runnable {
	final OpenMidiRunnable parentRunnable;
	private final String midiPath;

	NativeOpenMidiRunnable(OpenMidiRunnable parentRunnable, String midiPath) {
		this.parentRunnable = parentRunnable;
		this.midiPath = midiPath;
	}

	public void run() {
		PowerPianoEx.nativeOpenMidi(midiPath);
	}
}
