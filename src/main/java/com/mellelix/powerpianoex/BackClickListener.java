/*
 * Turns a click into a navigateUp call on the owning file browser's list view.
 */
package com.mellelix.powerpianoex;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FileBrowserActivity activity;

	BackClickListener(FileBrowserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.fileListView.navigateUp();
	}
}
