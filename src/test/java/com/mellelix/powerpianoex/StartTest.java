/*
 * Checks how PowerPianoEx starts: the launch counter, the keep-screen-on flag, portrait sensor
 * orientation and the delayed opening of a "midi" extra. It also checks that native UI updates run
 * only while the activity is resumed. ShadowPowerPianoEx records native calls as strings, and the
 * tests compare against that list.
 */
package com.mellelix.powerpianoex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.mellelix.utils.AppSettings;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import libgame.ShadowPowerPianoEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void clearNativeCalls() {
		// The list of recorded calls is static and outlives each test, so it is emptied before
		// every test.
		ShadowPowerPianoEx.reset();
	}

	@Test
	public void launcherIntentStartsTheGameAndOpensTheMidiExtra() {
		AppSettings.setLaunchTimes(RuntimeEnvironment.getApplication(), 4);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), PowerPianoEx.class))
				.putExtra("midi", "/sdcard/song.mid");
		PowerPianoEx activity = Robolectric.buildActivity(PowerPianoEx.class, intent).setup().get();

		// The counter is set to 4 before launch and reads 5 afterwards: one launch adds one.
		assertEquals(5, AppSettings.getLaunchTimes(activity));
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
		// Nothing native has run right after setup. The midi file opens only once the main looper
		// has been advanced 200 ms, so it is posted with a delay.
		assertTrue(ShadowPowerPianoEx.calls.isEmpty());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList("nativeOpenMidi(/sdcard/song.mid)"), ShadowPowerPianoEx.calls);
	}

	@Test
	public void updateNativeUiRunsWhileActiveAndWaitsWhilePaused() {
		ActivityController<PowerPianoEx> controller = Robolectric.buildActivity(PowerPianoEx.class).setup();
		PowerPianoEx.updateNativeUI();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("nativeUpdateUI()"), ShadowPowerPianoEx.calls);
		// While the activity is resumed, the posted update runs when the looper idles, and the
		// pending flag is cleared.
		assertFalse(PowerPianoEx.needUpdateUI);

		controller.pause();
		PowerPianoEx.updateNativeUI();
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowPowerPianoEx.calls.size());
		// While the activity is paused, no native call is made and needUpdateUI stays set.
		assertTrue(PowerPianoEx.needUpdateUI);

		controller.resume();
		ShadowLooper.idleMainLooper();
		// Resuming runs the update that was held back, giving a second call and clearing the flag.
		assertEquals(2, ShadowPowerPianoEx.calls.size());
		assertFalse(PowerPianoEx.needUpdateUI);
	}
}
