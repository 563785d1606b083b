/*
 * Receives Amazon in-app purchasing callbacks for the PowerPianoEx activity, logs each one, and
 * hands each response to its own AsyncTask, passing itself. The tasks therefore share and change
 * its userId and requestSkus. Once the SDK is available it asks for the user id. UserIdTask then
 * stores that id and starts a purchase-updates request. Later purchase responses go through
 * PurchaseTask, which enables products and refreshes the native UI.
 */
package com.mellelix.purchase;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.mellelix.powerpianoex.PowerPianoEx;

import java.util.HashMap;
import java.util.Map;

public class PurchaseObserver extends BasePurchasingObserver {

	/**
	 * Supplies the activity whose per-user SharedPreferences store the "offset" read by the tasks.
	 */
	final PowerPianoEx host;
	/**
	 * Maps purchase request ids to the SKUs they were made for.
	 */
	public Map requestSkus;
	/**
	 *  The Amazon user id for this customer.
	 */
	public  String userId;
	
	/**
	 * userId stays empty until UserIdTask or PurchaseTask sets it from a response.
	 */
	public PurchaseObserver(final PowerPianoEx activity) {
		super(activity);
		host = activity;
		userId = "";
		requestSkus=new HashMap();
	}

	/**
	 * PurchaseTask calls this from onPostExecute, so the static UI update runs on the UI thread.
	 */
	final void refreshNativeUi() {
		PowerPianoEx.updateNativeUI();
	}
	

	final void logReceipt(Receipt receipt) {
		
		Log.v("Amazon-IAP",
				String.format(
						"Receipt: ItemType: %s Sku: %s SubscriptionPeriod: %s",
						receipt.getItemType(), receipt.getSku(), receipt
								.getSubscriptionPeriod()));
		return;

	}

	/**
	 * PurchaseTask calls this from doInBackground, so enableProduct runs off the UI thread.
	 */
	void setProductEnabled(final String sku, final boolean enable) {
		
		PowerPianoEx.enableProduct(sku, enable);
		return;

	}
	/**
	 * The preferences file is named by userId, so each Amazon user gets a separate store, and the
	 * result depends on userId having been set.
	 */
	final SharedPreferences getPreferences() {
		return host.getSharedPreferences(userId, Activity.MODE_PRIVATE);
	}

	final SharedPreferences.Editor getPreferencesEditor() {
		
		return getPreferences().edit();
	}
	
	/**
	 * PurchaseTask looks these entries up by request id for the FAILED, INVALID_SKU and
	 * ALREADY_ENTITLED cases; a repeated reqId overwrites the earlier SKU.
	 */
	public void recordRequest(String reqId, String sku) {
		requestSkus.put(reqId, sku);
		return;
	}
	@Override
	public void onGetUserIdResponse(
			final GetUserIdResponse getUserIdResponse
	) {
		Log.v("Amazon-IAP",
				"onGetUserIdResponse recieved: Response -" + getUserIdResponse);
		String requestId = getUserIdResponse.getRequestId();

		Log.v("Amazon-IAP", "RequestId:" + requestId);
		Log.v("Amazon-IAP", "IdRequestStatus:"
				+ getUserIdResponse.getUserIdRequestStatus());

		// The user id is resolved in UserIdTask, which then starts the purchase-updates request.
		new UserIdTask(this).execute(getUserIdResponse);
	}

	@Override
	public void onItemDataResponse(final ItemDataResponse itemDataResponse) {
		
		
		Log.v("Amazon-IAP", "onItemDataResponse recieved");
		Log.v("Amazon-IAP",
				"ItemDataRequestStatus" + itemDataResponse.getItemDataRequestStatus());
		Log.v("Amazon-IAP", "ItemDataRequestId" + itemDataResponse.getRequestId());
	
		// ItemDataTask only logs the items; nothing here changes state.
		new ItemDataTask(this).execute(itemDataResponse);
		return;
	}
		@Override
		public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {

			Log.v("Amazon-IAP", "onPurchaseResponse recieved");
			Log.v("Amazon-IAP",
					"PurchaseRequestStatus:" + purchaseResponse.getPurchaseRequestStatus());

		
			// PurchaseTask may also switch userId if the response belongs to a different user.
			new PurchaseTask(this).execute(purchaseResponse);
			return;
		}

	@Override
	public void onPurchaseUpdatesResponse(
			final PurchaseUpdatesResponse purchaseUpdatesResponse) {
		Log.v("Amazon-IAP",
				"onPurchaseUpdatesRecived recieved: Response -"
						+ purchaseUpdatesResponse);
		Log.v("Amazon-IAP", "PurchaseUpdatesRequestStatus:"
				+ purchaseUpdatesResponse.getPurchaseUpdatesRequestStatus());
		Log.v("Amazon-IAP", "RequestID:"
				+ purchaseUpdatesResponse.getRequestId());

		
		new PurchaseUpdatesTask(this).execute(purchaseUpdatesResponse);
		


	}
	@Override
	public void onSdkAvailable(final boolean isSandboxMode) {
		Log.v("Amazon-IAP", "onSdkAvailable recieved: Response -" + isSandboxMode);

		// The user id is requested first because the preferences and the offset for purchase
		// updates are keyed by it.
		PurchasingManager.initiateGetUserIdRequest();
		return;

	}

	
}
