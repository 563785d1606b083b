/*
 * Shows the final upload outcome: it fills the progress bar, picks a message from the result code
 * and relabels the cancel button OK.
 */
package com.mellelix.powerpianoex;

import com.mellelix.pianorock.R;

class UploadResultRunnable implements Runnable {
	final UploadFileActivity activity;
	private final int resultCode;

	UploadResultRunnable(UploadFileActivity activity, int resultCode) {
		this.activity = activity;
		this.resultCode = resultCode;
	}

	public void run() {
		this.activity.progressBarDownload.setProgress(100);
		// Code 0 shows success and 1 shows that the song already exists; any other code, such as
		// -1 or 2, shows the error text.
		if (this.resultCode == 0) {
			this.activity.infoText.setText(activity
					.getString(R.string.uploading_sucessful));
		} else if (this.resultCode == 1) {
			this.activity.infoText.setText(activity
					.getString(R.string.uploading_exist));
		} else {
			this.activity.infoText.setText(activity
					.getString(R.string.uploading_error));
		}

		this.activity.mButtonCanel.setText(R.string.OK);
		// Set for every result code, including error codes.
		this.activity.uploadSuccessful = true;
	}
}
