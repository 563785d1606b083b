/*
 * On a background thread, reads the language_code string resource through the static main activity
 * and sends it with "Android" as the first value via GcmApi.sendMessage. The result is always an
 * empty string, and onReportDone does nothing with it.
 */
package com.mellelix.powerpianoex;

import android.os.AsyncTask;

import com.mellelix.gcmessage.GcmApi;
import com.mellelix.pianorock.R;

class LanguageReportTask extends AsyncTask<Void, Void, String> {
	final PowerPianoEx activity;

	LanguageReportTask(PowerPianoEx activity) {
		this.activity = activity;
	}

	protected String reportLanguage(Void... params) {
		String language_code = PowerPianoEx.thisActivity
				.getString(R.string.language_code);
		GcmApi.sendMessage(PowerPianoEx.thisActivity, "Android", language_code);
		return "";
	}

	protected void onReportDone(String msg) {
	}

	@Override
	protected String doInBackground(Void... params) {
		return this.reportLanguage(params);
	}

	@Override
	protected void onPostExecute(String msg) {
		this.onReportDone(msg);
	}
}
