package com.mellelix.powerpianoex;

import com.mellelix.filebrowser.PathSelectListener;
import com.mellelix.util.AppUtils;

class FileSelectedCallback implements PathSelectListener {

	final FileBrowserActivity activity;

	FileSelectedCallback(FileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFileSelected(String songFile) {
		AppUtils.openInPlayer(activity, songFile);
		// Closes the browser once the file has been handed to the player.
		activity.finish();
	}
}
