/*
 * Shows a short toast on the static main activity telling the user to press back again to exit.
 */
package com.mellelix.powerpianoex;

import android.widget.Toast;

class ExitHintRunnable implements Runnable {
	public void run() {
		Toast.makeText(PowerPianoEx.thisActivity,
				"Press back key again to exit", Toast.LENGTH_SHORT).show();
	}
}
