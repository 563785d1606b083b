package com.mellelix.powerpianoex;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import com.mellelix.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as Android does (its launcher intent, with a "midi" extra when
 * -Dmidi names a file), lets its queued work run and prints what it did. The native game's calls
 * are printed as they arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), PowerPianoEx.class));
		String midi = System.getProperty("midi", "");
		if (midi.length() > 0) {
			intent.putExtra("midi", midi);
		}
		Robolectric.buildActivity(PowerPianoEx.class, intent).setup();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		System.out.println("started: PowerPianoEx, launches counted: " + AppSettings.getLaunchTimes(PowerPianoEx.thisActivity));
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("activity started: " + started);
		}
		if (ShadowToast.shownToastCount() > 0) {
			System.out.println("toasts shown: " + ShadowToast.shownToastCount() + ", the last: "
					+ ShadowToast.getTextOfLatestToast());
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			System.out.println("dialog shown: " + dialog);
		}
	}
}
