/*
 * Dialog button handler that only cancels the dialog it was clicked in; the button id is ignored.
 */
package com.mellelix.powerpianoex;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final PowerPianoEx activity;

	DialogCancelListener(PowerPianoEx activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
