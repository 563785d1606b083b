/*
 * Handles the confirm button of the user-name dialog. The typed text goes to setUserName, and the
 * dialog closes only if that returns true. Otherwise the dialog is shown again with the name given
 * at construction, not the typed one.
 */
package com.mellelix.powerpianoex;

import android.content.DialogInterface;
import android.widget.EditText;

class UserNameConfirmListener implements DialogInterface.OnClickListener {
	final PowerPianoEx activity;

	private final EditText nameField;
	private final String userName;

	UserNameConfirmListener(PowerPianoEx activity, EditText nameField,
			String userName) {
		this.activity = activity;
		this.nameField = nameField;
		this.userName = userName;
	}

	public void onClick(DialogInterface dialog, int id) {
		if (this.activity.setUserName(this.nameField.getText().toString())) {
			dialog.cancel();
		} else {
			this.activity.inputUserNameDialog(this.userName);
		}
	}
}
