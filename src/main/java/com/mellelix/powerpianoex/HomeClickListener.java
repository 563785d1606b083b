/*
 * Turns a click into a navigateHome call on the owning file browser's list view.
 */
package com.mellelix.powerpianoex;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
	final FileBrowserActivity activity;

	HomeClickListener(FileBrowserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.fileListView.navigateHome();
	}
}
