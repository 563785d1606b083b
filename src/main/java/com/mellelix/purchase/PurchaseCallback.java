/*
 * Handles the end of a purchase flow: on success it unlocks the bought SKU and schedules a delayed
 * native UI refresh through the owning GooglePlayBilling; on failure it only logs.
 */
package com.mellelix.purchase;

import android.util.Log;

import com.mellelix.util.BillingResult;
import com.mellelix.util.PurchaseFinishedListener;
import com.mellelix.util.Purchase;

class PurchaseCallback implements PurchaseFinishedListener {

    final GooglePlayBilling owner;

    PurchaseCallback(GooglePlayBilling owner) {
        this.owner = owner;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        Log.d(GooglePlayBilling.TAG, "Purchase finished: " + result + ", purchase: " + purchase);

        if (result.isFailure()) {
            Log.d(GooglePlayBilling.TAG, "Error purchasing: " + result);
            return;
        } else {
        	// The purchase object is read only here; the failure branch returns before touching
        	// it.
        	owner.unlockProduct(purchase.getSku(), true);
            Log.d(GooglePlayBilling.TAG, "Purchase successful.");
            owner.scheduleUiUpdate();
        }
    }
}
