/*
 * Resets the upload screen by zeroing its progress bar and emptying its info text; it touches
 * views, so it must run on the UI thread.
 */
package com.mellelix.powerpianoex;

class ClearProgressRunnable implements Runnable {
	final UploadFileActivity activity;

	ClearProgressRunnable(UploadFileActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.progressBarDownload.setProgress(0);
		this.activity.infoText.setText("");
	}
}
