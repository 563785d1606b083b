/*
 * Passes the name given at construction to the static PowerPianoEx.nativeSetUserName when run.
 */
package com.mellelix.powerpianoex;

class SetUserNameRunnable implements Runnable {
	final PowerPianoEx activity;

	private final String userName;

	SetUserNameRunnable(PowerPianoEx activity, String name) {
		this.activity = activity;
		this.userName = name;
	}

	public void run() {
		PowerPianoEx.nativeSetUserName(this.userName);
	}
}
