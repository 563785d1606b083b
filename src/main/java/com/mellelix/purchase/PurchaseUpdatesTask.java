package com.mellelix.purchase;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.amazon.inapp.purchasing.SubscriptionPeriod;

import java.util.Date;
import java.util.LinkedList;

/**
 * Runs processUpdates off the main thread, then refreshes the native UI on the main thread, but
 * only when the response was applied.
 */
class PurchaseUpdatesTask extends AsyncTask<PurchaseUpdatesResponse, Void, Boolean> {

    final PurchaseObserver manager;

    PurchaseUpdatesTask(final PurchaseObserver manager) {
        this.manager = manager;
    }

    protected Boolean processUpdates(PurchaseUpdatesResponse... param) {
        // Only the first response is processed; any further arguments are ignored.
        final PurchaseUpdatesResponse response = param[0];
        final SharedPreferences.Editor e = manager.getPreferencesEditor();
        boolean isSuccess = false;
        // A response for any user other than manager.userId is dropped whole. Nothing is revoked,
        // and no UI refresh follows.
        if (!response.getUserId().equals(manager.userId)) {
            return false;
        }
        // Revoke any skus that should have had their entitlement revoked.
        for (final String sku : response.getRevokedSkus()) {
            Log.v("Amazon-IAP", "Revoked Sku:" + sku);
            manager.setProductEnabled(sku, false);
        }
        // Revocations above are applied whatever the status. Only SUCCESSFUL grants entitlements,
        // saves the offset and reports success.
        switch (response.getPurchaseUpdatesRequestStatus()) {
          case SUCCESSFUL:
            // Grant the entitlement.
            // Cycle through each of the receipts; these are the skus
            // that have been purchased by the user.
            SubscriptionPeriod mostRecentSubscriptionPeriod = null;
            final LinkedList<SubscriptionPeriod> subscriptionPeriods = new LinkedList<SubscriptionPeriod>();
            for (final Receipt receipt : response.getReceipts()) {
                final String sku = receipt.getSku();
                // Item types other than these two grant nothing, but their receipts are still
                // logged below.
                switch (receipt.getItemType()) {
                  case SUBSCRIPTION:
                    // For subscriptions, check whether the receipt contains a
                    // later subscription period than the one with the latest
                    // start date seen so far.
                    final SubscriptionPeriod receiptSubscriptionPeriod = receipt
                            .getSubscriptionPeriod();
                    // Only the periods sharing the latest start time survive. With start times t1
                    // < t2, receipts t2, t1, t2 leave the two t2 periods; t1 is skipped.
                    final Date receiptStartDate = receiptSubscriptionPeriod.getStartDate();
                    // If this is the first subscription receipt, or it has a
                    // more recent subscription period, discard the previous
                    // periods and start over with this one.
                    if (mostRecentSubscriptionPeriod == null
                            || receiptStartDate.after(mostRecentSubscriptionPeriod.getStartDate())) {
                        // Keep track of the most recent subscription period
                        mostRecentSubscriptionPeriod = receiptSubscriptionPeriod;
                        // Clear out (reset) any old entitlements.
                        subscriptionPeriods.clear();
                        // Add this period to the set of subscription periods
                        // for which entitlements should be granted.
                        subscriptionPeriods.add(receiptSubscriptionPeriod);

                    } else if (receiptStartDate.equals(mostRecentSubscriptionPeriod
                            .getStartDate())) {
                        // Add the entitlement for this receipt's subscription
                        // period.
                        subscriptionPeriods.add(receipt.getSubscriptionPeriod());
                    }
                    break;
                  case ENTITLED:
                    manager.setProductEnabled(sku, true);
                }
                manager.logReceipt(receipt);
            }
            // This is reached only when at least one SUBSCRIPTION receipt was seen.
            if (mostRecentSubscriptionPeriod != null) {
                // Check whether any of the collected subscription periods is still open.
                boolean isSubscriptionActive = false;
                for (final SubscriptionPeriod subscriptionPeriod : subscriptionPeriods) {
                    if (subscriptionPeriod.getEndDate() == null) {
                        // A subscription period without an end date is active.
                        isSubscriptionActive = true;
                        break;
                    }
                }
                e.commit();
            }
            // Persist the offset.
            final Offset newOffset = response.getOffset();
            // The offset is stored as its string form under "offset" and committed before any
            // follow-up request, so the saved position always matches the receipts just applied.
            e.putString("offset", newOffset.toString());
            e.commit();
            
            // If there are more entitlements to be processed, start another request.
            if (response.isMore()) {
                Log.v("Amazon-IAP", "Initiating Another Purchase Updates with offset: "
                        + newOffset.toString());
                PurchasingManager.initiatePurchaseUpdatesRequest(newOffset);
            }
            isSuccess = true;
            break;
          case FAILED:
          // FAILED and any unlisted status report false. Revocations already applied stay in
          // place.
          default:
              isSuccess = false;
        }
        return isSuccess;
    }
    
    /**
     * Called from onPostExecute, so this runs on the main thread.
     */
    protected void onResult(Boolean isSuccess) {
    	super.onPostExecute(isSuccess);
    	if(isSuccess) {
    		manager.refreshNativeUi();
    	}
    };

	@Override
	protected Boolean doInBackground(PurchaseUpdatesResponse... params) {
		return processUpdates(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onResult(result);
	}

}
