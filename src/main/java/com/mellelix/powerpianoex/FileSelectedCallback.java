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
		// uploadSong sets the upload URL before it opens the browser; the plain browser clears it.
		if (AppData.getInstance().uploadSongUrl.length() > 0) {
			activity.uploadFile(songFile);
		} else {
			AppUtils.openInPlayer(activity, songFile);
		}
		// Closes the browser once the file has been handed on.
		activity.finish();
	}
}
