/*
 * Stand-in for the Play Store's billing service, answering as a store where nothing gets paid:
 * version 3 in-app billing is supported, nothing is owned, and each buy intent opens a purchase
 * screen whose answer is "user canceled". Nothing registers or binds it; only a test's own call
 * hands it to a bindService.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class UnpaidBillingService extends IInAppBillingService.Stub {
	static final int OK = 0;
	static final int USER_CANCELED = 1;
	static final int BILLING_UNAVAILABLE = 3;

	final Context context;

	public UnpaidBillingService(Context context) {
		this.context = context;
	}

	static boolean supported(int apiVersion, String type) {
		return apiVersion == 3 && "inapp".equals(type);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return supported(apiVersion, type) ? OK : BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle owned = new Bundle();
		owned.putInt("RESPONSE_CODE", supported(apiVersion, type) ? OK : BILLING_UNAVAILABLE);
		owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
		return owned;
	}

	/**
	 * The buy intent opens the purchase screen for packageName's sku; the screen's answer, which
	 * it hands back as the activity result's data, is that the user canceled.
	 */
	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle buy = new Bundle();
		if (!supported(apiVersion, type)) {
			buy.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
			return buy;
		}
		Intent screen = new Intent("com.android.vending.billing.PURCHASE");
		screen.setPackage("com.android.vending");
		screen.putExtra("packageName", packageName);
		screen.putExtra("sku", sku);
		screen.putExtra("RESPONSE_CODE", USER_CANCELED);
		buy.putInt("RESPONSE_CODE", OK);
		buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
				PendingIntent.FLAG_IMMUTABLE));
		return buy;
	}
}
