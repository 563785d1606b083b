/*
 * Resolves the user id on a background thread: a SUCCESSFUL response stores it in observer.userId
 * and yields true, and any other status only logs. Then, on the UI thread, a true result reads
 * that user's saved "offset" and starts a purchase-updates request from it.
 */
package com.mellelix.purchase;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchasingManager;

class UserIdTask extends AsyncTask<GetUserIdResponse, Void, Boolean> {
	final PurchaseObserver observer;
	UserIdTask(PurchaseObserver observer) {
		super();
		this.observer = observer;
	}
	
	
	protected Boolean resolveUserId(GetUserIdResponse... params) {
		GetUserIdResponse response = params[0];
		Boolean success = false;
			
		boolean wasSuccessful = response.getUserIdRequestStatus()
				== GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL;
		if (wasSuccessful) {
			String userId = response.getUserId();

			// This is written on the background thread and read again in onUserIdResolved after
			// doInBackground finishes.
			observer.userId = userId;
			success=true;
			
		} else {
			Log.v("Amazon-IAP", "onGetUserIdResponse: Unable to get user ID.");

		}
		return success;
	}
		
	protected void onUserIdResolved(Boolean success) {
		super.onPostExecute(success);

		if (success) {
			// This opens the same per-user preferences file that PurchaseObserver.getPreferences
			// names by userId.
			final SharedPreferences preferences = observer.host.getApplicationContext()
					.getSharedPreferences(observer.userId,
							Activity.MODE_PRIVATE);

			// A user with no saved offset gets updates from Offset.BEGINNING.
			final String offset = preferences.getString("offset",
					Offset.BEGINNING.toString());

			PurchasingManager.initiatePurchaseUpdatesRequest(Offset
					.fromString(offset));
		}
		
	}
	
	@Override
	protected Boolean doInBackground(GetUserIdResponse... params) {
		
		return resolveUserId(params);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		onUserIdResolved(success);
     }
}
