/*
 * Checks that starting PowerPianoEx appends one analytics hit line to files/analytics-hits,
 * carrying the client id kept in the "analytics" preferences and the activity's class name, and
 * that an "optOut" flag there stops the file being written at all.
 */
package com.mellelix.powerpianoex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final File hits = new File(app.getFilesDir(), "analytics-hits");
	private final SharedPreferences prefs = app.getSharedPreferences("analytics", Context.MODE_PRIVATE);

	@Test
	public void startStoresOneHitWithClientIdAndActivity() throws Exception {
		Robolectric.buildActivity(PowerPianoEx.class, null).setup();
		List<String> lines = Files.readAllLines(hits.toPath());
		assertEquals(1, lines.size());
		// The client id is read after start-up, so it is whatever that start created or reused.
		String cid = prefs.getString("cid", null);
		assertTrue(lines.get(0), lines.get(0).contains("cid=" + cid));
		assertTrue(lines.get(0), lines.get(0).contains("cd=com.mellelix.powerpianoex.PowerPianoEx"));
	}

	@Test
	public void optedOutAppStoresNoHit() {
		// Set before the activity starts, so its start sees the opt-out.
		prefs.edit().putBoolean("optOut", true).commit();
		Robolectric.buildActivity(PowerPianoEx.class, null).setup();
		assertFalse(hits.exists());
	}
}
