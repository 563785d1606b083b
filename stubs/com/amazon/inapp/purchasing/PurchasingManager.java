/*
 * Stand-in for the Amazon in-app purchasing SDK: the store's client. Each request gets a new id and
 * is answered later on the UI thread to the registered observer, as for a customer who has paid for
 * nothing: the user id is this install's own, purchase updates are SUCCESSFUL with no receipts,
 * nothing revoked, the offset they were given and no more, and every purchase is FAILED.
 */
package com.amazon.inapp.purchasing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.UUID;

public final class PurchasingManager {

	private static BasePurchasingObserver observer;
	private static String userId;

	private PurchasingManager() {
	}

	private static void answer(Runnable call) {
		if (observer != null) {
			new Handler(Looper.getMainLooper()).post(call);
		}
	}

	public static void registerObserver(final BasePurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
		SharedPreferences prefs = observer.context.getSharedPreferences(
				"com.amazon.inapp.purchasing", Context.MODE_PRIVATE);
		userId = prefs.getString("userId", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			prefs.edit().putString("userId", userId).commit();
		}
		answer(() -> purchasingObserver.onSdkAvailable(true));
	}

	public static String initiateGetUserIdRequest() {
		final String requestId = UUID.randomUUID().toString();
		answer(() -> observer.onGetUserIdResponse(new GetUserIdResponse(requestId,
				GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL, userId)));
		return requestId;
	}

	public static String initiatePurchaseUpdatesRequest(final Offset offset) {
		final String requestId = UUID.randomUUID().toString();
		answer(() -> observer.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(requestId,
				userId, PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL,
				Collections.<Receipt>emptySet(), Collections.<String>emptySet(), offset, false)));
		return requestId;
	}

	public static String initiatePurchaseRequest(String sku) {
		final String requestId = UUID.randomUUID().toString();
		answer(() -> observer.onPurchaseResponse(new PurchaseResponse(requestId, userId,
				PurchaseResponse.PurchaseRequestStatus.FAILED, null)));
		return requestId;
	}
}
