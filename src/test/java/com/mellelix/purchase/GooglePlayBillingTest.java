/*
 * Tests the game's Google Play billing. Without a billing service, a purchase shows an alert and
 * purchases are unavailable. A successful purchase result enables the product natively, stores it
 * as unlocked, turns ads off and refreshes the UI about two seconds later. A bound
 * UnpaidBillingService shows that neither the owned-items query nor purchase results with a wrong
 * request code, a cancel or a bad signature unlock anything. Each test starts a new activity and
 * clears the recorded native calls first.
 */
package com.mellelix.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.android.vending.billing.UnpaidBillingService;
import com.mellelix.powerpianoex.PowerPianoEx;
import com.mellelix.util.BillingResult;
import com.mellelix.util.Purchase;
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
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingTest {

	ActivityController<PowerPianoEx> controller;
	PowerPianoEx activity;

	@Before
	public void startGame() {
		ShadowPowerPianoEx.reset();
		controller = Robolectric.buildActivity(PowerPianoEx.class).setup();
		activity = controller.get();
	}

	void assertNothingUnlocked() {
		assertTrue(ShadowPowerPianoEx.calls.isEmpty());
		assertFalse(AppSettings.isProductUnlocked(activity));
	}

	@Test
	public void purchaseWithoutBillingServiceShowsTheAlert() {
		PowerPianoEx.purchaseProductJNI("some.sku");
		// Idling 200 ms lets the posted purchase attempt run and show its dialog.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(PowerPianoEx.canMakePurchaseJNI());
		assertNothingUnlocked();
	}

	@Test
	public void successUnlocksAndRefreshesTwoSecondsLater() throws Exception {
		// Calls the purchase listener directly with response code 0 and a purchase of "some.sku".
		new GooglePlayBilling(activity).purchaseListener.onPurchaseFinished(
				new BillingResult(0, "ok"), new Purchase("{\"productId\":\"some.sku\"}"));

		assertEquals(Arrays.asList("nativeEnableProduct(some.sku, true)"), ShadowPowerPianoEx.calls);
		assertTrue(AppSettings.isProductUnlocked(activity));
		assertFalse(AppSettings.isAdsEnabled(activity));
		// After 1900 ms only the enable call exists; after 200 ms more the UI update has run. The
		// refresh delay therefore lies between 1.9 and 2.1 s.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertEquals(1, ShadowPowerPianoEx.calls.size());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals("nativeUpdateUI()", ShadowPowerPianoEx.calls.get(1));
		assertTrue(PowerPianoEx.getTotalPoints() >= 300);
	}

	@Test
	public void boundStandInOwnsNothingAndNoPurchaseGetsPaid() {
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "BillingService";
		// The package manager resolves the bind intent to com.android.vending/BillingService, and
		// bindService for that component returns UnpaidBillingService.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND")
						.setPackage("com.android.vending"), info);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "BillingService"), new UnpaidBillingService(app));
		// Background tasks wait in this executor until runAll, so the test can check the state
		// before and after the query.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);

		// Stopping and starting again makes the activity bind once more, now against the service
		// set up above.
		controller.stop().start();
		ShadowLooper.idleMainLooper();
		assertTrue(PowerPianoEx.canMakePurchaseJNI());
		// Exactly one background task was queued, and after it runs and the looper idles nothing
		// is unlocked.
		assertEquals(1, background.runAll());
		ShadowLooper.idleMainLooper();
		assertNothingUnlocked();

		GooglePlayBilling billing = ReflectionHelpers.getField(activity, "googlePlayPurchaseObserver");
		ShadowActivity shadow = shadowOf(activity);
		Intent forged = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"some.sku\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk");
		// Runs two rounds. Round 0 returns the purchase screen's cancel; round 1 returns RESULT_OK
		// with the extras in forged.
		for (int i = 0; i < 2; i++) {
			PowerPianoEx.purchaseProductJNI("some.sku");
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			int code = shadow.getLastIntentSenderRequest().requestCode;
			Intent screen = shadowOf(app).getNextStartedActivity();
			assertEquals("some.sku", screen.getStringExtra("sku"));
			// A result carrying a request code other than the one used is refused.
			assertFalse(billing.billingHelper.handleActivityResult(code + 1, Activity.RESULT_OK, forged));
			// First the purchase screen's own answer, then a paid answer with a bad signature.
			if (i == 0) {
				shadow.callOnActivityResult(code, Activity.RESULT_CANCELED, screen);
			} else {
				shadow.callOnActivityResult(code, Activity.RESULT_OK, forged);
			}
			// Once the real result has been handled, handing the same result again is refused too.
			assertFalse(billing.billingHelper.handleActivityResult(code, Activity.RESULT_OK, forged));
			// Three seconds is past the two-second refresh seen in the success test, and still
			// nothing is unlocked.
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			assertNothingUnlocked();
		}
	}
}
