/*
 * Handles the result of the owned-items query: on success it unlocks each owned SKU through the
 * owning GooglePlayBilling and schedules one delayed native UI refresh; on failure it only logs.
 */
package com.mellelix.purchase;

import android.util.Log;

import com.mellelix.util.BillingResult;
import com.mellelix.util.Inventory;
import com.mellelix.util.InventoryListener;

import java.util.List;

class InventoryCallback implements InventoryListener {

    final GooglePlayBilling owner;

    InventoryCallback(GooglePlayBilling owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        Log.d(GooglePlayBilling.TAG, "Query inventory finished.");

        if (result.isFailure()) {
            Log.d(GooglePlayBilling.TAG, "Failed to query inventory: " + result);
            return;
        } else {
            Log.d(GooglePlayBilling.TAG, "Query inventory was successful.");

            // Set only when a SKU is really unlocked, so an empty inventory, or one holding only
            // null or empty SKUs, schedules no refresh.
            boolean existAnyInstalled = false;
            List<String> listAlls = inventory.getAllOwnedSkus();
            for(String skuInstalled:listAlls) {
                if(skuInstalled != null && skuInstalled.length() > 0) {
                	owner.unlockProduct(skuInstalled, true);
                    existAnyInstalled = true;
                }
            }
            if(existAnyInstalled) {
            	owner.scheduleUiUpdate();
            }
            
        }

    }
}
