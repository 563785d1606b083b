/*
 * Gives the user a way to find MIDI songs. With openSearch true it starts a web search for the
 * searchMidiKeyWord string; otherwise it clears the shared upload URL and opens
 * FileBrowserActivity.
 */
package com.mellelix.powerpianoex;

import android.app.SearchManager;
import android.content.Intent;

import com.mellelix.pianorock.R;

class SearchOrBrowseRunnable implements Runnable {
	private final boolean openSearch;

	SearchOrBrowseRunnable(boolean openSearch) {
		this.openSearch = openSearch;
	}

	public void run() {
		if (this.openSearch) {
			Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
			intent.putExtra(SearchManager.QUERY,
					PowerPianoEx.thisActivity
							.getString(R.string.searchMidiKeyWord));
			PowerPianoEx.thisActivity.startActivity(intent);
		} else {
			// A browser opened here plays the picked file rather than uploading it.
			AppData.getInstance().uploadSongUrl = "";
			// The URL must be empty before the browser starts, because the browser's file callback
			// checks its length to choose between uploading and playing.
			Intent intent = new Intent(PowerPianoEx.thisActivity,
					FileBrowserActivity.class);
			PowerPianoEx.thisActivity.startActivity(intent);
		}
	}
}
