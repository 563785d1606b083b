/*
 * Forwards its song path to uploadSong on the static main activity when run.
 */
package com.mellelix.powerpianoex;

class UploadSongRunnable implements Runnable {
	private final String songPath;

	UploadSongRunnable(String songPath) {
		this.songPath = songPath;
	}

	public void run() {
		PowerPianoEx.thisActivity.uploadSong(this.songPath);
	}
}
