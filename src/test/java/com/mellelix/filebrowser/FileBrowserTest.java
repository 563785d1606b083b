/*
 * Drives the MIDI file browser under Robolectric: a fixed tree on emulated external storage, then
 * listing, back, home and picking a file, plus the web-search branch. Each test starts the game
 * activity first, and shown() idles the main looper before reading the list model, so work queued
 * by a click has run.
 */
package com.mellelix.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Environment;

import com.mellelix.pianorock.R;
import com.mellelix.powerpianoex.FileBrowserActivity;
import com.mellelix.powerpianoex.PowerPianoEx;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

	File root = Environment.getExternalStorageDirectory();

	@Before
	public void startGame() throws Exception {
		// AsyncTasks now run inline on the calling thread, so any the browser starts have finished
		// before the model is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The tree holds hidden folders, a.mid under songs, b.MID with an upper-case extension and
		// notes.txt; the assertions expect hidden folders and non-MIDI files left out, extensions
		// dropped and case ignored.
		new File(root, "songs/.hidden").mkdirs();
		new File(root, ".cache").mkdirs();
		write(new File(root, "songs/a.mid"), 2048);
		write(new File(root, "b.MID"), 10);
		write(new File(root, "notes.txt"), 10);
		Robolectric.buildActivity(PowerPianoEx.class).setup();
	}

	/**
	 * Writes size zero bytes, so the size shown per entry is known, e.g. 2048 for a.mid.
	 */
	static void write(File file, int size) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
	}

	/**
	 * Folders read as "name/" and files as "name size", e.g. "a 2048"; natural sort makes the
	 * check independent of model order.
	 */
	static List<String> shown(LocalFileListView view) {
		ShadowLooper.idleMainLooper();
		List<String> names = new ArrayList<String>();
		for (Object e : view.model.entries) {
			FileEntry entry = (FileEntry) e;
			names.add(entry.getDisplayName() + (entry.isDirectory ? "/" : " " + entry.size));
		}
		names.sort(null);
		return names;
	}

	@Test
	public void browsesFoldersAndMidiFilesAndOpensThePickedOne() {
		PowerPianoEx.openMidiBrowser(false);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, started).setup().get();
		LocalFileListView view = (LocalFileListView) browser.findViewById(R.id.fileBrowser);
		// At the root only "b 10" and "songs/" are expected, with no "../" entry.
		assertEquals(Arrays.asList("b 10", "songs/"), shown(view));

		// Back at the root leaves the listing unchanged.
		browser.findViewById(R.id.buttonBack).performClick();
		assertEquals(Arrays.asList("b 10", "songs/"), shown(view));

		tap(view, "songs");
		// Inside songs a "../" entry leads up, and the adapter count of 2 matches the model.
		assertEquals(Arrays.asList("../", "a 2048"), shown(view));
		assertEquals(2, view.getAdapter().getCount());

		browser.findViewById(R.id.buttonBack).performClick();
		assertEquals(Arrays.asList("b 10", "songs/"), shown(view));
		tap(view, "songs");
		shown(view);
		// Home returns to the root from songs.
		browser.findViewById(R.id.buttonHome).performClick();
		assertEquals(Arrays.asList("b 10", "songs/"), shown(view));

		tap(view, "songs");
		shown(view);
		// Picking a file starts PowerPianoEx with the file's absolute path in the "midi" extra and
		// finishes the browser.
		tap(view, "a");
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PowerPianoEx.class.getName(), play.getComponent().getClassName());
		assertEquals(new File(root, "songs/a.mid").getPath(), play.getStringExtra("midi"));
		assertTrue(browser.isFinishing());
	}

	/**
	 * Clicks the first entry with that display name; with no match it does nothing, so a wrong
	 * name surfaces as a later assertion failure.
	 */
	static void tap(LocalFileListView view, String name) {
		for (int i = 0; i < view.model.entries.size(); i++) {
			if (((FileEntry) view.model.entries.get(i)).getDisplayName().equals(name)) {
				view.performItemClick(null, i, 0);
				return;
			}
		}
	}

	@Test
	public void searchStartsAWebSearchForMidiFiles() {
		// Passing true is expected to start a web search whose query is the searchMidiKeyWord
		// string, not the browser.
		PowerPianoEx.openMidiBrowser(true);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_WEB_SEARCH, started.getAction());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.searchMidiKeyWord),
				started.getStringExtra(SearchManager.QUERY));
	}
}
