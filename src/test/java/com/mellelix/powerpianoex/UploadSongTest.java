/*
 * Tests the song upload flow against a local PianoServer. The game's uploadSongJNI opens the file
 * browser, and picking a file opens UploadFileActivity's form. The form uploads the song with its
 * name, artist and device id, then shows progress and success. Uploading the same file again
 * reports that it already exists. Two smaller tests cover an empty artist, which is refused on the
 * form, and a server that is not running, which ends in the error text. The upload URL lives in
 * the AppData singleton, so it is reset after every test.
 */
package com.mellelix.powerpianoex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.mellelix.pianorock.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import pianoserver.PianoServer;

@RunWith(RobolectricTestRunner.class)
public class UploadSongTest {
	PianoServer server;

	@Before
	public void start() throws Exception {
		server = new PianoServer(0);
		// Tasks run inline, so their events wait on the main looper in the order sent.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stop() {
		server.stop();
		// AppData's instance outlives the test, so clearing the URL stops the next test from
		// inheriting this server's address.
		AppData.getInstance().uploadSongUrl = "";
	}

	private static String text(UploadFileActivity u) {
		return u.infoText.getText().toString();
	}

	/**
	 * Fills both fields and idles the looper before clicking, so work the activity posted during
	 * setup has already run.
	 */
	private static UploadFileActivity form(Intent intent, String song, String artist) {
		UploadFileActivity u = Robolectric.buildActivity(UploadFileActivity.class, intent).setup().get();
		u.editTextSongName.setText(song);
		u.editTextArtist.setText(artist);
		shadowOf(getMainLooper()).idle();
		u.mButtonUpload.performClick();
		return u;
	}

	@Test
	public void uploadSongPicksFileAndUploadsItThenFindsItExists() throws Exception {
		File song = new File(Environment.getExternalStorageDirectory(), "song.mid");
		Files.write(song.toPath(), new byte[5000]);
		// This ANDROID_ID value is sent to the server in the "ddd" field, as checked below.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
		PowerPianoEx game = Robolectric.buildActivity(PowerPianoEx.class, null).setup().get();
		PowerPianoEx.uploadSongJNI("http://a.b");
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(null, shadowOf(game).getNextStartedActivity());
		PowerPianoEx.uploadSongJNI(server.url());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
		FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		shadowOf(getMainLooper()).idle();
		// A click on the first list item picks song.mid; the form's uploadFile field confirms this
		// below.
		browser.fileListView.performItemClick(null, 0, 0);
		assertTrue(browser.isFinishing());
		UploadFileActivity u = form(shadowOf(browser).getNextStartedActivity(), "My Song", "Bob & Ann");
		assertEquals(song.getPath(), u.uploadFile);
		List<String> shown = new ArrayList<String>();
		// Runs one main-looper task at a time, at most 20, and records the info text after each
		// one. This keeps progress texts that a full idle would pass over, until uploadSuccessful
		// is set.
		for (int i = 0; i < 20 && !u.uploadSuccessful; i++) {
			shadowOf(getMainLooper()).runOneTask();
			shown.add(text(u));
		}
		assertTrue(shown.contains(u.getString(R.string.uploading_progress) + ": 100 %"));
		assertEquals(u.getString(R.string.uploading_sucessful), text(u));
		Map<String, String> got = server.requests.get(0);
		assertEquals("My Song", got.get("songName"));
		// The ampersand in the artist name reaches the server intact.
		assertEquals("Bob & Ann", got.get("artist"));
		assertEquals("dev1", got.get("ddd"));
		assertArrayEquals(new byte[5000], server.files.get(got.get("uploadedfile")));

		u.onBackPressed(); // back to the form, then the same file again
		assertEquals(View.VISIBLE, u.layoutForm.getVisibility());
		u.mButtonUpload.performClick();
		shadowOf(getMainLooper()).idle();
		// For the same file a second time the server answers that it exists. The cancel button
		// changes to OK, and clicking it finishes the activity.
		assertEquals(u.getString(R.string.uploading_exist), text(u));
		assertEquals(u.getString(R.string.OK), u.mButtonCanel.getText().toString());
		u.mButtonCanel.performClick();
		assertTrue(u.isFinishing());
	}

	@Test
	public void emptyArtistShowsToastAndStaysOnForm() {
		// An artist of only a space counts as empty: a toast appears, the form stays visible and
		// no request reaches the server.
		UploadFileActivity u = form(new Intent().putExtra("uploadFile", "/a.mid"), "Song", " ");
		assertEquals(u.getString(R.string.text_is_emtpy), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, u.layoutForm.getVisibility());
		assertEquals(0, server.requests.size());
	}

	@Test
	public void serverNotThereEndsInError() throws Exception {
		File song = new File(Environment.getExternalStorageDirectory(), "song.mid");
		Files.write(song.toPath(), new byte[10]);
		AppData.getInstance().uploadSongUrl = server.url();
		// The URL points at a server that is stopped first, so the upload's connection fails.
		server.stop();
		UploadFileActivity u = form(new Intent().putExtra("uploadFile", song.getPath()), "Song", "Bob");
		shadowOf(getMainLooper()).idle();
		assertEquals(u.getString(R.string.uploading_error), text(u));
	}
}
