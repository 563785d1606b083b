/*
 * Calls inputUserNameDialog on the static main activity with the stored name when run.
 */
package com.mellelix.powerpianoex;

class UserNameDialogRunnable implements Runnable {
	private final String userName;

	UserNameDialogRunnable(String userName) {
		this.userName = userName;
	}

	public void run() {
		PowerPianoEx.thisActivity.inputUserNameDialog(this.userName);
	}
}
