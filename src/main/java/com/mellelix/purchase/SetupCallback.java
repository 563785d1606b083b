package com.mellelix.purchase;

import android.util.Log;

import com.mellelix.util.BillingResult;
import com.mellelix.util.SetupFinishedListener;

/**
 * Records the setup outcome on the owner. Only a successful setup starts the inventory query.
 */
class SetupCallback implements SetupFinishedListener {

    final GooglePlayBilling owner;

    SetupCallback(GooglePlayBilling owner) {
        this.owner = owner;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        Log.d(GooglePlayBilling.TAG, "Setup finished.");

        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Log.d(GooglePlayBilling.TAG, "Problem setting up in-app billing: " + result);
            // This keeps purchase() showing the alert instead of starting a flow.
            owner.isSetupSuccessful = false;
            return;
        }

        owner.isSetupSuccessful = true;
        // IAB is fully set up. Now, let's get an inventory of stuff we own.
        Log.d(GooglePlayBilling.TAG, "Setup successful. Querying inventory.");
        // The query waits for setup, because the helper must be ready first.
        owner.billingHelper.queryInventory(owner.inventoryListener);
    }
}
