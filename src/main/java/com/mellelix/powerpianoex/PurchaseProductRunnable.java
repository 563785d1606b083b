/*
 * Starts a purchase of the activity's currentProductId, which is read when run executes rather
 * than when the runnable is made.
 */
package com.mellelix.powerpianoex;

class PurchaseProductRunnable implements Runnable {
	final PowerPianoEx activity;

	PurchaseProductRunnable(PowerPianoEx activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.purchaseProduct(this.activity.currentProductId);
	}
}
