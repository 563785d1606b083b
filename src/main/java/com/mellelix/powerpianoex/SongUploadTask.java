/*
 * Uploads song files off the UI thread. Each path passed to execute goes, in order, to
 * MidiUploader.upload with the shared upload URL and the activity's song name and artist; with no
 * paths, nothing is uploaded.
 */
package com.mellelix.powerpianoex;

import android.os.AsyncTask;

import com.mellelix.util.MidiUploader;

public class SongUploadTask extends AsyncTask<String, Void, Void> {
	final UploadFileActivity activity;

	protected SongUploadTask(UploadFileActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... songFile) {
		int size = songFile.length;
		for (int i = 0; i < size; i++) {
			MidiUploader.upload(songFile[i],
					AppData.getInstance().uploadSongUrl,
					this.activity, activity.songName,
					activity.artist);
		}
		return null;
	}

}
