/*
 * Shows upload progress on screen. A percent of 42, for example, sets the bar to 42 and the text
 * to the uploading_progress string followed by ": 42 %".
 */
package com.mellelix.powerpianoex;

import com.mellelix.pianorock.R;

class UploadProgressRunnable implements Runnable {
	final UploadFileActivity activity;

	private final int percent;

	UploadProgressRunnable(UploadFileActivity activity, int percent) {
		this.activity = activity;
		this.percent = percent;
	}

	public void run() {
		this.activity.infoText.setText(activity
				.getString(R.string.uploading_progress)
				+ ": "
				+ this.percent + " %");
		this.activity.progressBarDownload.setProgress(this.percent);
	}
}
