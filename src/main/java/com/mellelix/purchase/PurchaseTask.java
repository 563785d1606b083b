/*
 * Processes one PurchaseResponse on a background thread. If the response's user differs from the
 * observer's, it adopts that user and requests purchase updates from the offset saved in that
 * user's preferences. A successful ENTITLED receipt and an ALREADY_ENTITLED status both enable the
 * product and yield true. Then, on the UI thread, a true result refreshes the native UI.
 */
package com.mellelix.purchase;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;

class PurchaseTask extends AsyncTask<PurchaseResponse, Void, Boolean> {
	final PurchaseObserver observer;

	PurchaseTask(PurchaseObserver observer) {
		super();
		this.observer = observer;
	}

	protected Boolean handlePurchase(PurchaseResponse... params) {
		Boolean success = false;
		PurchaseResponse response = params[0];
		final String suppliedUserId = response.getUserId();
		final String currentUserId = observer.userId;

		// equals is called on the response's user id, so that id must be non-null.
		if (!suppliedUserId.equals(currentUserId)) {
			observer.userId = response.getUserId();
			final SharedPreferences sharedPreferences = observer.host
					.getSharedPreferences(observer.userId,
							Activity.MODE_PRIVATE);

			// With no stored "offset", the request starts from Offset.BEGINNING.
			final String offset = sharedPreferences.getString("offset",
					Offset.BEGINNING.toString());

			PurchasingManager.initiatePurchaseUpdatesRequest(Offset
					.fromString(offset));
		}

		observer.getPreferences();
		final SharedPreferences.Editor editor = observer.getPreferencesEditor();

		switch (response.getPurchaseRequestStatus()) {
		case SUCCESSFUL:

			final Receipt receipt = response.getReceipt();

			// Only ENTITLED receipts enable a product; other item types are just logged below.
			switch (receipt.getItemType()) {

			case ENTITLED:

				observer.setProductEnabled(receipt.getSku(), true);

				break;

			}

			editor.commit();

			observer.logReceipt(response.getReceipt());

			success = true;

			break;

		// The SKU comes from requestSkus, so a request never passed to recordRequest logs null.
		case FAILED:

			Log.v("Amazon-IAP", "Failed purchase for request"
					+ observer.requestSkus.get(response.getRequestId()));

			break;

		case INVALID_SKU:
			Log.v("Amazon-IAP", "Invalid Sku for request "
					+ observer.requestSkus.get(response.getRequestId()));

			break;

		case ALREADY_ENTITLED:

			// The SKU for an already-owned item comes only from requestSkus; an unrecorded request
			// id passes null to setProductEnabled.
			String alReqId = response.getRequestId();
			String alSku = (String) observer.requestSkus.get(alReqId);
			observer.setProductEnabled(alSku, true);
			success=true;

			break;

		}
		return success;
	}

	protected void onPurchaseHandled(Boolean success) {
		super.onPostExecute(success);

		// This is true only after SUCCESSFUL or ALREADY_ENTITLED.
		if (success) {
			observer.refreshNativeUi();
		}
	}

	@Override
	protected Boolean doInBackground(PurchaseResponse... params) {

		return handlePurchase(params);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		onPurchaseHandled(success);
	}
}
