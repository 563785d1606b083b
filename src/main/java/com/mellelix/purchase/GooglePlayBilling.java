package com.mellelix.purchase;

import android.app.AlertDialog;
import android.os.Handler;
import android.util.Log;

import com.mellelix.util.BillingHelper;
import com.mellelix.util.InventoryListener;
import com.mellelix.util.PurchaseFinishedListener;
import com.mellelix.powerpianoex.PowerPianoEx;

/**
 * Google Play billing for the activity. Construction starts helper setup. Products are unlocked
 * from purchases and from the owned inventory, and each unlock schedules a native UI refresh.
 */
public class GooglePlayBilling {

	// Debug tag, for logging
	static final String TAG = "GooglePlay-IAP";
	// The helper object
	public BillingHelper billingHelper;

	// The activity that owns the billing flow
	private final PowerPianoEx activity;

	// Called when a purchase is finished
	PurchaseFinishedListener purchaseListener = new PurchaseCallback(this);

	// Listener that's called when we finish querying the items and subscriptions we own
	InventoryListener inventoryListener = new InventoryCallback(this);

	// Whether billing setup succeeded
	boolean isSetupSuccessful = false;
	// Request code for the purchase flow.
	static final int RC_REQUEST = 10001;

	public GooglePlayBilling(PowerPianoEx activity) {
		this.activity = activity;
		// App-specific public key used to verify purchase signatures.
		String base64EncodedPublicKey = "PLAY_LICENSE_PUBLIC_KEY_PLACEHOLDER";

		// Sanity check that a real key was filled in.
		if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
			// Construction fails with an unchecked exception if the key still holds the template
			// marker.
			throw new RuntimeException(
					"Please put your app's public key in MainActivity.java. See README.");
		}

		// Create the helper, passing it our context and the public key to verify signatures with
		Log.d(TAG, "Creating IAB helper.");
		billingHelper = new BillingHelper(this.activity, base64EncodedPublicKey);

		// Enable debug logging.
		billingHelper.enableDebugLogging(true);

		// Start setup; the specified listener is called once setup completes.
		Log.d(TAG, "Starting setup.");
		// Setup is asynchronous. Until SetupCallback sets isSetupSuccessful, purchase() only shows
		// an alert.
		billingHelper.startSetup(new SetupCallback(this));
	}

	final void unlockProduct(String sku, boolean bought) {
		PowerPianoEx.enableProduct(sku, bought);
	}

	Handler uiHandler;

	final void scheduleUiUpdate() {
		// A new Handler binds to the calling thread's Looper, so the caller needs one. Each call
		// replaces the field, and the update runs 2000 ms later.
		uiHandler = new Handler();
		uiHandler.postDelayed(new NativeUiUpdater(this), 2000);
	}

	  public void dispose() {
	    	Log.d(TAG, "Destroying helper.");
	        if (billingHelper != null) {
	        	billingHelper.dispose();
	        }
	        // Later calls only log, since the helper field is already null.
	        billingHelper = null;
	    }

	/**
	 * Starts the purchase flow for the given product.
	 * @param sku the product to purchase
	 */
	public void purchase(String sku) {
		if(isSetupSuccessful) {
			billingHelper.launchPurchaseFlow(this.activity, sku, RC_REQUEST, purchaseListener);
		}else {
			showAlert("Sorry, You can't pruchase in this device, please setup your purchase account!");
		}
    }
	
	void showAlert(String message) {
		
		AlertDialog.Builder bld = new AlertDialog.Builder(this.activity);
		bld.setMessage(message);
		// A null listener means the button just dismisses the dialog.
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	public boolean isSetupSuccessful() {
		return isSetupSuccessful;
	}
}
