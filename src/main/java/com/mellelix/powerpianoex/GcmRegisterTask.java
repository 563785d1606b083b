/*
 * Registers the device for cloud messaging off the UI thread. registerDevice creates the
 * activity's messaging client if it has none, registers with SENDER_ID, reports the id to the
 * backend and stores it. onPostExecute then passes the resulting message to
 * showRegistrationResult, which does nothing with it.
 */
package com.mellelix.powerpianoex;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.mellelix.gcmessage.GcmApi;

import java.io.IOException;

class GcmRegisterTask extends AsyncTask<Void, Void, String> {
	final PowerPianoEx activity;

	GcmRegisterTask(PowerPianoEx activity) {
		this.activity = activity;
	}

	protected String registerDevice(Void... params) {
		String msg;
		try {
			if (this.activity.gcm == null) {
				this.activity.gcm = GoogleCloudMessaging
						.getInstance(this.activity);
			}
			this.activity.regid = this.activity.gcm
					.register(this.activity.SENDER_ID);
			// A null id ends here with an empty message, so nothing is sent to the backend or
			// stored.
			if (this.activity.regid == null) {
				msg = "";
			} else {
				if (this.activity
						.sendRegistrationIdToBackend(this.activity.regid)) {
					GcmApi.setGcmRegistered(this.activity, true);
					msg = "Device registered, registration ID="
							+ this.activity.regid;
				} else {
					msg = "Device registered failed, registration ID="
							+ this.activity.regid;
				}
				// Runs whether or not the backend accepted the id; only acceptance sets the
				// registered flag.
				this.activity.storeRegistrationId(this.activity,
						this.activity.regid);
			}

		} catch (IOException ex) {
			msg = "Error :" + ex.getMessage();
		}

		return msg;
	}

	protected void showRegistrationResult(String result) {
	}

	@Override
	protected String doInBackground(Void... params) {
		return this.registerDevice(params);
	}

	@Override
	protected void onPostExecute(String msg) {
		this.showRegistrationResult(msg);
	}
}
