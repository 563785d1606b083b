/*
 * Exercises the static calls the native game makes into PowerPianoEx. Calls that show UI or start
 * activities are followed by runQueued, which runs 300 ms of queued main-looper work before
 * effects are checked. startGame resets the shadow's recorded native calls before building the
 * activity, so each test begins with an empty list.
 */
package com.mellelix.powerpianoex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.mellelix.pianorock.R;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import libgame.ShadowPowerPianoEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

	PowerPianoEx activity;

	@Before
	public void startGame() {
		ShadowPowerPianoEx.reset();
		activity = Robolectric.buildActivity(PowerPianoEx.class).setup().get();
	}

	static void runQueued() {
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
	}

	/**
	 * Expects the latest dialog's name field to hold expectedName wholly selected: the selection
	 * spans its length, e.g. 3 for "Bob".
	 */
	AlertDialog nameDialog(String expectedName) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText name = (EditText) dialog.findViewById(R.id.editTextName);
		assertEquals(expectedName, name.getText().toString());
		assertEquals(expectedName.length(), name.getSelectionEnd() - name.getSelectionStart());
		return dialog;
	}

	@Test
	public void userNameDialogSetsAValidTrimmedNameAndReopensOnAnInvalidOne() {
		PowerPianoEx.inputUserNameDialogJNI("Bob");
		runQueued();
		AlertDialog dialog = nameDialog("Bob");
		((EditText) dialog.findViewById(R.id.editTextName)).setText("Ann'\"e");
		// A name with quote characters is rejected with a toast, no native call is made, and the
		// dialog reopens with the old name "Bob".
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runQueued();
		assertEquals(activity.getString(R.string.invalidCharInName), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowPowerPianoEx.calls.isEmpty());

		dialog = nameDialog("Bob");
		((EditText) dialog.findViewById(R.id.editTextName)).setText("  Ann  ");
		// Surrounding spaces are trimmed, so the game receives "Ann" and the dialog closes.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runQueued();
		assertEquals(Arrays.asList("nativeSetUserName(Ann)"), ShadowPowerPianoEx.calls);
		assertFalse(dialog.isShowing());
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void storePagesFollowTheStoreAndTheBuyAppIdRedirect() {
		// With the default Google Play store, rating opens the market details page of
		// com.mellelix.pianorock.
		PowerPianoEx.rateThisApp();
		runQueued();
		assertEquals("market://details?id=com.mellelix.pianorock", nextStarted().getDataString());

		// With the Amazon store the paid version opens Amazon's page for
		// com.mellelix.powerpianoex.
		activity.store = PowerPianoEx.STORE_AMAZON;
		PowerPianoEx.buyPaidVersion();
		runQueued();
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.mellelix.powerpianoex",
				nextStarted().getDataString());

		activity.store = PowerPianoEx.STORE_GOOGLEPLAY;
		// A set buyAppId redirects a "full_version" purchase to that app's market page, with no
		// dialog shown.
		activity.buyAppId = "com.example.newpiano";
		PowerPianoEx.purchaseProductJNI("full_version");
		runQueued();
		assertEquals("market://details?id=com.example.newpiano", nextStarted().getDataString());
		assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void exitHintIsToasted() {
		PowerPianoEx.notifyBeforeExitApp();
		runQueued();
		assertEquals("Press back key again to exit", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceFactsForTheGame() {
		assertTrue(PowerPianoEx.isNetworkAvailable());
		// With no active network the check is expected to return false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertFalse(PowerPianoEx.isNetworkAvailable());

		Locale saved = Locale.getDefault();
		// The language string is language_country of the default locale, e.g. "fr_FR"; the old
		// default is restored afterwards.
		Locale.setDefault(Locale.FRANCE);
		assertEquals("fr_FR", PowerPianoEx.getCurrentLanguageEx());
		Locale.setDefault(saved);
		long tick = PowerPianoEx.getSystemTick();
		// The tick follows the looper's simulated clock in milliseconds, so idling 5 s is expected
		// to add exactly 5000.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(tick + 5000, PowerPianoEx.getSystemTick());
	}
}
