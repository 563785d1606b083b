package com.mellelix.util;

/**
 * Told on the UI thread once BillingHelper.queryInventory has finished.
 */
public interface InventoryListener {
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
