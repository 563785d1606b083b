package com.mellelix.util;

/**
 * Told once BillingHelper.startSetup has finished, successfully or not.
 */
public interface SetupFinishedListener {
	public void onSetupFinished(BillingResult result);
}
