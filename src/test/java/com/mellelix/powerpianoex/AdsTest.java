/*
 * Checks the ad and point paths of PowerPianoEx: the gating of showAdsJNI, a full-screen ad whose
 * load reports error 2, and how the saved point total and the unlock floor combine. A shadow
 * records the codes passed to the full-screen listener's onAdError.
 */
package com.mellelix.powerpianoex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.mellelix.utils.AppSettings;

import java.time.Duration;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/** Records the errors the app's full-screen listener is told of (its own body is empty). */
	@Implements(className = "com.mellelix.powerpianoex.TapJoyFullScreenAdListener")
	public static class ShadowAdListener {
		/**
		 * Vector's synchronized methods let the callback add while the polling loop reads.
		 */
		static final List<Integer> errors = new Vector<Integer>();

		@Implementation
		protected void onAdError(int error) {
			errors.add(error);
		}
	}

	private static void idle() {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	@Test
	@Config(shadows = ShadowAdListener.class)
	public void showAdsGateThenFullScreenAdFailsAndPointsQueryKeepsTotal() throws Exception {
		AppSettings.setTapJoyPoints(RuntimeEnvironment.getApplication(), 40);
		// The activity is built without setup, so tapJoyEnable is set before onCreate runs.
		ActivityController<PowerPianoEx> c = Robolectric.buildActivity(PowerPianoEx.class, null);
		PowerPianoEx a = c.get();
		a.tapJoyEnable = true;
		c.setup();
		idle(); // the points query queued by onCreate fails: the saved total stays
		assertEquals(40, PowerPianoEx.getTotalPoints());
		assertEquals(40, AppSettings.getTapJoyPoints(a));

		PowerPianoEx.showAdsJNI(true, "abcdefghij");
		a.adsEnable = false;
		PowerPianoEx.showAdsJNI(true, "level-complete");
		// A zero next-task time means no main-looper work is queued, so neither call above posted
		// anything.
		assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());

		a.adsEnable = true;
		PowerPianoEx.showAdsJNI(true, "level-complete");
		// Polls up to 100 rounds of 200 ms looper time plus 20 ms real sleep until the shadow
		// records an error.
		for (int i = 0; i < 100 && ShadowAdListener.errors.isEmpty(); i++) {
			idle();
			Thread.sleep(20);
		}
		// Exactly one error, code 2, is expected, and the ready flag stays false.
		assertEquals(List.of(2), ShadowAdListener.errors);
		assertFalse(PowerPianoEx.tapJoyFullScreenAdsReady);
	}

	@Test
	public void pointsAreSavedAndFloorAppliesOnceUnlocked() {
		PowerPianoEx a = Robolectric.buildActivity(PowerPianoEx.class, null).setup().get();
		a.earnedTapPoints(70);
		// The update of 100 replaces the earlier 70 rather than adding to it; earning 20 then
		// gives 120.
		a.getUpdatePoints("points", 100);
		assertEquals(100, AppSettings.getTapJoyPoints(a));
		a.earnedTapPoints(20);
		assertEquals(120, AppSettings.getTapJoyPoints(a));
		assertEquals(120, PowerPianoEx.getTotalPoints());
		AppSettings.setProductUnlocked(a, true);
		// Once unlocked the total reads 300 as a floor; after 330 more the saved 450 is above it
		// and shows as is.
		assertEquals(300, PowerPianoEx.getTotalPoints());
		a.earnedTapPoints(330);
		assertEquals(450, PowerPianoEx.getTotalPoints());
	}
}
