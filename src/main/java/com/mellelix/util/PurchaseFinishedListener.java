package com.mellelix.util;

/**
 * Told once a purchase flow ends. purchase is null unless the result is a success.
 */
public interface PurchaseFinishedListener {
	public void onPurchaseFinished(BillingResult result, Purchase purchase);
}
