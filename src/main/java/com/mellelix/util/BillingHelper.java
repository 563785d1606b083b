package com.mellelix.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Speaks to the Play Store's in-app billing service (version 3) for in-app items: setup, the
 * owned purchases and the purchase flow. Purchase data counts only when its signature verifies
 * with the app's public key (RSA, SHA1withRSA); a key that doesn't parse verifies nothing.
 */
public class BillingHelper {
	static final String TAG = "BillingHelper";
	static final int API_VERSION = 3;
	static final String ITEM_TYPE = "inapp";
	static final String RESPONSE_CODE = "RESPONSE_CODE";
	static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	static final String DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

	// Response codes of the service; the negative ones are the helper's own.
	static final int OK = 0;
	static final int USER_CANCELED = 1;
	static final int BILLING_UNAVAILABLE = 3;
	static final int REMOTE_ERROR = -1;
	static final int BAD_RESPONSE = -2;
	static final int VERIFICATION_FAILED = -3;
	static final int SEND_INTENT_FAILED = -4;

	final Context context;
	final String publicKey;
	boolean debugLogging;
	ServiceConnection connection;
	IInAppBillingService service;

	// The purchase flow waiting for its activity result, and its request code.
	PurchaseFinishedListener purchaseListener;
	int requestCode;

	public BillingHelper(Context context, String base64PublicKey) {
		this.context = context.getApplicationContext();
		this.publicKey = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	void logDebug(String message) {
		if (debugLogging) {
			Log.d(TAG, message);
		}
	}

	/**
	 * Binds the billing service and asks whether it supports in-app items. Where the service
	 * doesn't resolve, or won't bind, the listener is told at once.
	 */
	public void startSetup(final SetupFinishedListener listener) {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
		if (services != null && !services.isEmpty()) {
			connection = new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder binder) {
					service = IInAppBillingService.Stub.asInterface(binder);
					listener.onSetupFinished(checkBillingSupported());
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					service = null;
				}
			};
			if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
				return;
			}
			connection = null;
		}
		listener.onSetupFinished(new BillingResult(BILLING_UNAVAILABLE,
				"Billing service unavailable on device."));
	}

	BillingResult checkBillingSupported() {
		if (service == null) {
			return new BillingResult(BILLING_UNAVAILABLE, "Billing service unavailable on device.");
		}
		try {
			int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE);
			if (response != OK) {
				return new BillingResult(response, "In-app billing v3 not supported.");
			}
			return new BillingResult(OK, "Setup successful.");
		} catch (RemoteException e) {
			return new BillingResult(REMOTE_ERROR, "Remote exception during setup: " + e);
		}
	}

	/**
	 * Asks the service for the owned purchases off the UI thread and answers on it.
	 */
	public void queryInventory(InventoryListener listener) {
		new InventoryTask(this, listener).execute();
	}

	static class InventoryTask extends AsyncTask<Void, Void, BillingResult> {
		final BillingHelper helper;
		final InventoryListener listener;
		final Inventory inventory = new Inventory();

		InventoryTask(BillingHelper helper, InventoryListener listener) {
			this.helper = helper;
			this.listener = listener;
		}

		@Override
		protected BillingResult doInBackground(Void... params) {
			return helper.loadPurchases(inventory);
		}

		@Override
		protected void onPostExecute(BillingResult result) {
			listener.onQueryInventoryFinished(result, inventory);
		}
	}

	/**
	 * Adds each owned purchase whose signature verifies, page by page.
	 */
	BillingResult loadPurchases(Inventory inventory) {
		IInAppBillingService billing = service;
		if (billing == null) {
			return new BillingResult(BILLING_UNAVAILABLE, "Billing service not connected.");
		}
		String token = null;
		try {
			do {
				Bundle owned = billing.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE, token);
				int response = responseCode(owned);
				if (response != OK) {
					return new BillingResult(response, "Error refreshing inventory.");
				}
				ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				if (data == null || signatures == null || data.size() != signatures.size()) {
					return new BillingResult(BAD_RESPONSE, "Bad response when refreshing inventory.");
				}
				for (int i = 0; i < data.size(); i++) {
					if (verify(data.get(i), signatures.get(i))) {
						inventory.addPurchase(new Purchase(data.get(i)));
					} else {
						logDebug("Owned purchase not verified, skipped: " + data.get(i));
					}
				}
				token = owned.getString("INAPP_CONTINUATION_TOKEN");
			} while (!TextUtils.isEmpty(token));
		} catch (RemoteException e) {
			return new BillingResult(REMOTE_ERROR, "Remote exception refreshing inventory: " + e);
		} catch (JSONException e) {
			return new BillingResult(BAD_RESPONSE, "Bad purchase data refreshing inventory: " + e);
		}
		return new BillingResult(OK, "Inventory refresh successful.");
	}

	/**
	 * Asks the service for a buy intent and starts it; the answer comes to handleActivityResult
	 * under requestCode.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			PurchaseFinishedListener listener) {
		BillingResult failure;
		IInAppBillingService billing = service;
		try {
			if (billing == null) {
				failure = new BillingResult(BILLING_UNAVAILABLE, "Billing service not connected.");
			} else {
				Bundle buy = billing.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE, "");
				int response = responseCode(buy);
				PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
				if (response != OK || buyIntent == null) {
					failure = new BillingResult(response == OK ? BAD_RESPONSE : response,
							"Unable to buy item " + sku + ".");
				} else {
					purchaseListener = listener;
					this.requestCode = requestCode;
					activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode,
							new Intent(), 0, 0, 0);
					return;
				}
			}
		} catch (RemoteException e) {
			failure = new BillingResult(REMOTE_ERROR, "Remote exception starting purchase: " + e);
		} catch (IntentSender.SendIntentException e) {
			purchaseListener = null;
			failure = new BillingResult(SEND_INTENT_FAILED, "Failed to send the buy intent: " + e);
		}
		listener.onPurchaseFinished(failure, null);
	}

	/**
	 * Hands the result of the pending purchase flow to its listener. Returns false, and does
	 * nothing, for any other request code.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		PurchaseFinishedListener listener = purchaseListener;
		if (listener == null || requestCode != this.requestCode) {
			return false;
		}
		purchaseListener = null;
		if (data == null) {
			data = new Intent();
		}
		int response = responseCode(data.getExtras());
		String json = data.getStringExtra(PURCHASE_DATA);
		String signature = data.getStringExtra(DATA_SIGNATURE);
		BillingResult result;
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_OK && response == OK && json != null && signature != null) {
			if (!verify(json, signature)) {
				result = new BillingResult(VERIFICATION_FAILED, "Signature verification failed.");
			} else {
				try {
					purchase = new Purchase(json);
					result = new BillingResult(OK, "Purchase successful.");
				} catch (JSONException e) {
					result = new BillingResult(BAD_RESPONSE, "Bad purchase data: " + e);
				}
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			result = new BillingResult(response == OK ? USER_CANCELED : response, "User canceled.");
		} else {
			result = new BillingResult(response == OK ? BAD_RESPONSE : response, "Problem purchasing item.");
		}
		logDebug("Purchase result: " + result);
		listener.onPurchaseFinished(result, purchase);
		return true;
	}

	/**
	 * The service's response code; a bundle without one means success.
	 */
	static int responseCode(Bundle bundle) {
		Object code = bundle == null ? null : bundle.get(RESPONSE_CODE);
		if (code == null) {
			return OK;
		}
		return code instanceof Number ? ((Number) code).intValue() : BAD_RESPONSE;
	}

	/**
	 * True only if signature is a valid SHA1withRSA signature of data under the public key.
	 */
	boolean verify(String data, String signature) {
		try {
			byte[] key = Base64.decode(publicKey, Base64.DEFAULT);
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
			verifier.update(data.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			// An unparseable key or signature verifies nothing.
			logDebug("Signature not verified: " + e);
			return false;
		}
	}

	public void dispose() {
		if (connection != null) {
			context.unbindService(connection);
		}
		connection = null;
		service = null;
		purchaseListener = null;
	}
}
