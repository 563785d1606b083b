/*
 * Drives the Amazon store path of PowerPianoEx through its PurchaseObserver, with a shadow of the
 * game recording native calls as strings in ShadowPowerPianoEx.calls. start() picks the store
 * before onCreate, runs AsyncTasks inline and idles, so the observer's startup work is done before
 * each test reads it.
 */
package com.mellelix.powerpianoex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.amazon.inapp.purchasing.*;
import com.mellelix.purchase.PurchaseObserver;
import com.mellelix.utils.AppSettings;
import java.time.Duration;
import java.util.Collections;
import libgame.ShadowPowerPianoEx;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AmazonPurchaseTest {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static PowerPianoEx start() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<PowerPianoEx> c = Robolectric.buildActivity(PowerPianoEx.class);
		// Set before setup so onCreate sees the Amazon store.
		c.get().store = PowerPianoEx.STORE_AMAZON;
		c.setup();
		idle();
		return c.get();
	}

	@Test
	public void userUpdatesAndUnpaidPurchase() {
		PowerPianoEx a = start();
		PurchaseObserver o = a.amazonPurchaseObserver;
		// After start-up the observer holds a user id, has saved the BEGINNING offset in a
		// preferences file named by that id, and has asked the game to update its UI.
		assertFalse(o.userId.isEmpty());
		assertEquals(Offset.BEGINNING.toString(),
				a.getSharedPreferences(o.userId, 0).getString("offset", null));
		assertTrue(ShadowPowerPianoEx.calls.contains("nativeUpdateUI()"));
		// Cleared so the assertions below see only calls made after this point.
		ShadowPowerPianoEx.calls.clear();
		PowerPianoEx.purchaseProductJNI("sku1");
		idle();
		// The request is recorded with its sku, but with no response the game is not called and
		// nothing unlocks.
		assertEquals("[sku1]", o.requestSkus.values().toString());
		assertTrue(ShadowPowerPianoEx.calls.isEmpty());
		assertFalse(AppSettings.isProductUnlocked(a));
	}

	/**
	 * One successful response granting the receipt "new", revoking the sku "old", with offset "42"
	 * and no further pages.
	 */
	static PurchaseUpdatesResponse updates(String user) {
		return new PurchaseUpdatesResponse("r", user,
				PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL,
				Collections.singleton(new Receipt("new", Item.ItemType.ENTITLED, null)),
				Collections.singleton("old"), Offset.fromString("42"), false);
	}

	@Test
	public void updatesRevokeGrantAndSaveOffsetForThisUserOnly() {
		PowerPianoEx a = start();
		PurchaseObserver o = a.amazonPurchaseObserver;
		ShadowPowerPianoEx.calls.clear();
		// A response for another user is expected to be ignored entirely.
		o.onPurchaseUpdatesResponse(updates("someone-else"));
		idle();
		assertTrue(ShadowPowerPianoEx.calls.isEmpty());
		o.onPurchaseUpdatesResponse(updates(o.userId));
		idle();
		// The revocation goes first, then the grant, then one UI update, and offset 42 is saved
		// under this user's file.
		assertEquals("[nativeEnableProduct(old, false), nativeEnableProduct(new, true), nativeUpdateUI()]",
				ShadowPowerPianoEx.calls.toString());
		assertEquals("42", a.getSharedPreferences(o.userId, 0).getString("offset", null));
	}

	@Test
	public void alreadyEntitledUnlocksRecordedSku() {
		PowerPianoEx a = start();
		PurchaseObserver o = a.amazonPurchaseObserver;
		ShadowPowerPianoEx.calls.clear();
		// The recorded request maps "r1" back to sku1, so ALREADY_ENTITLED enables that sku and
		// stores the unlocked flag.
		o.recordRequest("r1", "sku1");
		o.onPurchaseResponse(new PurchaseResponse("r1", o.userId,
				PurchaseResponse.PurchaseRequestStatus.ALREADY_ENTITLED, null));
		idle();
		assertEquals("[nativeEnableProduct(sku1, true), nativeUpdateUI()]",
				ShadowPowerPianoEx.calls.toString());
		assertTrue(AppSettings.isProductUnlocked(a));
	}
}
