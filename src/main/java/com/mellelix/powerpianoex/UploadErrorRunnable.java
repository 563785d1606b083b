/*
 * Shows the upload error state: error text, a full progress bar and the cancel button relabelled
 * OK. Unlike UploadResultRunnable, it leaves uploadSuccessful unchanged.
 */
package com.mellelix.powerpianoex;

import com.mellelix.pianorock.R;

class UploadErrorRunnable implements Runnable {
	final UploadFileActivity activity;

	UploadErrorRunnable(UploadFileActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.infoText.setText(activity
				.getString(R.string.uploading_error));
		this.activity.progressBarDownload.setProgress(100);
		this.activity.mButtonCanel.setText(R.string.OK);
	}
}
