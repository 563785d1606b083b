/*
 * Main game activity that hosts the native engine and answers its calls: static entry points reach
 * the instance last created through thisActivity and mostly post runnables to mHandler, so the
 * work runs on the UI thread after 100 ms. onCreate sets the static references, copies an asset,
 * loads the native libraries, fixes orientation and starts ads, points and GCM setup according to
 * flags and store. Purchases go through the store chosen by store, with the billing observer
 * created in onStart. UI refresh requests for the native side wait while the activity is paused.
 */
package com.mellelix.powerpianoex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.mellelix.purchase.GooglePlayBilling;
import com.mellelix.purchase.PurchaseObserver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.mellelix.gcmessage.GcmApi;
import com.mellelix.pianorock.R;
import com.mellelix.utils.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Passes itself as com.b.q in startTapJoy and as com.b.af in getTapJoyTotalPoints, which is why it
 * implements both.
 */
public class PowerPianoEx extends Cocos2dxActivity implements com.b.af, com.b.q {

    /**
     * Set in onCreate; most static entry points dereference it or thisHandle, so they need
     * onCreate to have run first.
     */
    static PowerPianoEx thisActivity;
    static Context thisHandle;


	/**
	 * A non-empty id makes purchaseProduct open that id's store page through OpenStoreRunnable
	 * instead of starting billing.
	 */
	String buyAppId = ""; //if need forward to another new APP, set it to any value including "". "" means it's self
	
	public static int STORE_AMAZON = 1;
	public static int STORE_GOOGLEPLAY = 2;  
	public static int STORE_NONE = 0; 
	
    /**
     * Chooses the billing path in canMakePurchase, purchaseProduct and onStart and the link in
     * OpenStoreRunnable; STORE_AMAZON also clears airPushEnable and tapJoyEnable in onCreate.
     */
    int store = STORE_GOOGLEPLAY;
	
    boolean airPushEnable = false;
	boolean tapJoyEnable = false;
    boolean adsEnable = true;
    /**
     * getTotalPoints reports at least this many points once the product is unlocked, e.g. 120
     * stored points are reported as 300.
     */
    private static int UNLOCK_POINT = 300;
	
	/**
	 * Action codes for asynchronousAction; only ACTION_PURCHASE_PRODUCT bypasses the tapJoyEnable
	 * check.
	 */
	private static int ACTION_GET_TAPJOY_FULLSCREEN_AD = 1;
	private static int ACTION_GET_TAPJOY_POINTS = 2;
	private static int ACTION_PURCHASE_PRODUCT = 3;
	
	public static final String EXTRA_MESSAGE = "message";
	 /**
	   * Substitute you own sender ID here. This is the project number you got
	   * from the API Console.
	   */
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	 
	  /**
	   * Tag used on log messages.
	   */
	 private static final String TAG = "PowerPianoEx";
	
	  /**
	     * This is the public key for your publisher key pair, which Google Play assigned
	     * to you when you published your application.
	     */
	 public static final String LICENSE_KEY = 
	    "YOUR_LICENSE_KEY";
    	 
	   /**
	    * Set true in onCreate and onResume and false in onPause. While false, updateNativeUI only
	    * records the request in needUpdateUI, and onResume runs it.
	    */
	   static boolean activityActive = false;
	   static boolean needUpdateUI = false;
	   /**
	    * showTapJoyFullScreenAds does nothing until this is true.
	    */
	   static boolean tapJoyFullScreenAdsReady = false;
	   
	   /**
	    * Only the observer matching store is created, in onStart; the other stays null, so code
	    * using one must check store first.
	    */
	   GooglePlayBilling googlePlayPurchaseObserver;
	   PurchaseObserver amazonPurchaseObserver;
	   
	   Handler mHandler;
	   /**
	    * Set by purchaseProductJNI before the purchase action is posted; onCreate resets it to an
	    * empty string.
	    */
	   String currentProductId;
	   
	   
	   /**
	    * Loaded from AppSettings in onCreate when tapJoyEnable is true, replaced by
	    * getUpdatePoints and increased by earnedTapPoints, each change saved back to AppSettings.
	    */
	   int tapJoyTotalPoints = 0; 
	   boolean isGcmEnable = false;
	   AtomicInteger msgId = new AtomicInteger();
	   
	   private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	  
	   public static void buyPaidVersion() {
		   // mHandler was created on the main thread in onCreate, so this and the other
		   // postDelayed calls run their runnable on the UI thread 100 ms later, whatever thread
		   // calls in.
		   thisActivity.mHandler.postDelayed(new OpenAppStorePageRunnable(), 100);
	   }
		
	  
		/**
		 * Amazon is always treated as able to buy, Google Play returns the billing helper's setup
		 * result, and any other store gives false; the Google Play branch needs onStart to have
		 * created googlePlayPurchaseObserver.
		 */
		private boolean canMakePurchase() {
			boolean bRet = false;
			
			if( store == STORE_AMAZON) {
				bRet = true;
			} else if( store == STORE_GOOGLEPLAY ){
				bRet = googlePlayPurchaseObserver.isSetupSuccessful();
			}
			
			return bRet;
		}
		
		public static boolean canMakePurchaseJNI() {
			return thisActivity.canMakePurchase();
		}
	   
		// Check the device to make sure it has the Google Play Services APK.
		private boolean checkPlayServices() {
			// Any result other than SUCCESS counts as unavailable; no resolution dialog is
			// offered.
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
			if (resultCode != ConnectionResult.SUCCESS) {
		    		return false;
		    	}
		    	return true;
		   }
		   
		   String regid;
		   GoogleCloudMessaging gcm;
		   /**
		    * Copies the xiaimg.tad asset into the app's private data directory, skipping the copy
		    * when a file of the expected byte length is already there; an exception ends the copy
		    * quietly, and a shorter partial file fails the length check, so the next launch copies
		    * it again.
		    */
		   private void copyAssets() {
			   AssetManager assetManager = getAssets();              
			   String tempFile = "/data/data/" + getPackageName() + "/" + "xiaimg.tad";
			   File file = new File(tempFile);
			   if(file.exists() && file.length() == 3440660) return;
			   
			   try {
				   InputStream in = assetManager.open("xiaimg.tad");
				   in.available();
				   OutputStream out = new FileOutputStream(tempFile);
				   copyFile(in, out);
				   in.close();
				   in = null;
				   out.flush();
			       out.close();
			       out = null;
		       } catch(Exception ex) {
		       }
		   }
		   
		   private void copyFmodexLibrary() {
			   AssetManager assetManager = getAssets();              
			   String tempFile = "/data/data/" + getPackageName() + "/" + "libfmodex.so";
			   
			   try {
				   InputStream in = assetManager.open("buildex.tmp");
				   OutputStream out = new FileOutputStream(tempFile);
				   copyFile(in, out);
				   in.close();
				   in = null;
				   out.flush();
			       out.close();
			       out = null;
		       } catch(Exception ex) { 
		       }
		   }
		   
		   /**
		    * Streams in 1 KB chunks until read returns -1, writing only the bytes read each time;
		    * closing both streams is left to the caller.
		    */
		   private void copyFile(InputStream in, OutputStream out) throws IOException {
			    byte[] buffer = new byte[1024];
			    int read;
			    while((read = in.read(buffer)) != -1){
			      out.write(buffer, 0, read);
			    }
		   }
		   
		   public static void earnPoints() {	   
			   thisActivity.showTapJoyOfferWall();
		   }
		   
		   /**
		    * With needEncode true the unlock is also saved (ads off, product unlocked) before the
		    * native side is told; with false only the native call happens.
		    */
		   public static void enableProduct(String productId, boolean needEncode) {
			   
			   if(needEncode )	{
				   AppSettings.setAdsEnabled(thisActivity, false);
				   AppSettings.setProductUnlocked(thisActivity, true);
			   }
			   
			   nativeEnableProduct(  productId,  needEncode);
		   }
		   
		   public static void exitApp() {
			   return;
		   }
		   
		   public static final String PROPERTY_REG_ID = "registration_id";
		   private static final String PROPERTY_APP_VERSION = "appVersion";
		   /**
		    * Reads versionCode from the package manager; the checked lookup failure is rethrown
		    * unchecked.
		    */
		   private static int getAppVersion(Context context) {
		        try {
		            PackageInfo packageInfo = context.getPackageManager()
		                    .getPackageInfo(context.getPackageName(), 0);
		            return packageInfo.versionCode;
		        } catch (PackageManager.NameNotFoundException e) {
		            throw new RuntimeException("Could not get package name: " + e);
		        }
		    }

		  public static String getCurrentLanguageEx()
		  {
			  return Locale.getDefault().toString();
		  }
		   
		   /**
		    * @return Application's {@code SharedPreferences}.
		    */
		   private  SharedPreferences getGcmPreferences(Context context ) {
		       return getSharedPreferences(PowerPianoEx.class.getSimpleName(),
		               Context.MODE_PRIVATE);
		   }

		   /**
		    * Gets the current registration ID for application on GCM service.
		    *
		    * @return registration ID, or empty string if there is no existing
		    *         registration ID or the app version changed.
		    */
		   private String getRegistrationId(Context context) {
		   final SharedPreferences prefs = getGcmPreferences(context);
		   String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		   if (registrationId == "") {
		       Log.i(TAG, "Registration not found.");
		       registrationId = "";
		   } else {
		   // Check if app was updated; if so, it must clear the registration ID
		   // since the existing regID is not guaranteed to work with the new
		   // app version.
		   int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		   // A missing stored version reads as Integer.MIN_VALUE, which cannot match a normal
		   // versionCode, so an ID saved without a version is treated as stale.
		   int currentVersion = getAppVersion(context);
		   if (registeredVersion != currentVersion) {
		       Log.i(TAG, "App version changed.");
		       registrationId = "";
		  }
		   }
		  return registrationId;
		 }
		   
		 public static long getSystemTick() {
			 return System.currentTimeMillis();
		 }
		 
		 
		 public static long getTotalPoints() {
			 long user_poins = thisActivity.tapJoyTotalPoints;
			 
			 // The floor only raises low totals: with the product unlocked, 450 points stay 450.
			 if(user_poins < UNLOCK_POINT && AppSettings.isProductUnlocked(thisActivity)) {
				 user_poins = UNLOCK_POINT;
			 }

			 return user_poins;
		 }
		   
		 public static void inputUserNameDialogJNI(String userName) {
			 thisActivity.mHandler.postDelayed(new UserNameDialogRunnable(userName), 100 );
		 }

		   public static boolean isGcmEnableJNI() {
		       return GcmApi.isGcmEnabled(thisActivity);
		   }
		   
		   /**
		    * Any active network counts, connected or not; relies on thisHandle from onCreate.
		    */
		   public static boolean isNetworkAvailable() {
			   ConnectivityManager connectivityManager 
	                = (ConnectivityManager) thisHandle.getSystemService(Context.CONNECTIVITY_SERVICE);
			   NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			   return activeNetworkInfo != null;
		   }
		   
		   /**
		    * Implemented in the native libraries loaded in onCreate; calling them before
		    * System.loadLibrary runs fails with UnsatisfiedLinkError.
		    */
		   public static native void nativeEnableProduct(String productId, boolean needEncode);
		   public static native void nativeOpenMidi(String midiPath);
		   public static native void nativeSetUserName(String userName);
		   public static native void nativeUpdateUI();
		   
		   public static void notifyBeforeExitApp() {
			   
			   thisActivity.mHandler.postDelayed(new ExitHintRunnable(), 100);
			   
			   return;
		   }
		   
		   public static void openMidiBrowser(boolean forSearh) {
			   thisActivity.mHandler.postDelayed(new SearchOrBrowseRunnable(forSearh), 100);
		   }
		   
		   /**
		    * Three checks in order: a non-empty buyAppId sends the user to the store page, a null
		    * or empty product id stops, then store picks either an Amazon request, recorded with
		    * its product id in amazonPurchaseObserver, or the Google Play helper.
		    */
		   final void purchaseProduct(String productId) {
			   
				if(buyAppId.length() > 0) {
					thisActivity.mHandler.postDelayed(new OpenStoreRunnable(this), 100);
					return;
			    }

				if(productId == null || productId == "") return;
				
				if(store == STORE_AMAZON) {
					String requestId = PurchasingManager.initiatePurchaseRequest(productId);
					amazonPurchaseObserver.recordRequest( requestId, productId);
				} else if( store == STORE_GOOGLEPLAY ){
					googlePlayPurchaseObserver.purchase(productId);
				}
		   }
		   
		   /**
		    * Stores the id, then asynchronousAction posts PurchaseProductRunnable, so the purchase
		    * starts on a later UI-thread turn.
		    */
		   static public void purchaseProductJNI( String productId) {
			   
			   thisActivity.currentProductId = productId;
			   thisActivity.asynchronousAction(ACTION_PURCHASE_PRODUCT);
		   }
		   
		   public static void rateThisApp() {
			   thisActivity.mHandler.postDelayed(new OpenStorePageRunnable(), 100);
		   }
		   
		   /**
		    * Registers the application with GCM servers asynchronously.
		    */
		   private void registerInBackground() {
			 (new GcmRegisterTask(this)).execute(null, null, null);
		   }
		   
		   /**
		    * Sends the registration ID to the backend so it can
		    * be used by the app server to send push notification.
		    */
		   final boolean sendRegistrationIdToBackend(String regid) {
		       	return GcmApi.registerUser(this, regid, "Android", getString(R.string.language_code));
		   }
		   public static void setGcmEnableJNI(boolean enabled) {
		       GcmApi.setGcmEnabled(thisActivity, enabled);
		   }
		   
		   /**
		    * Null locations and locations of 10 characters or fewer are dropped, e.g. "menu" (4)
		    * never posts; with adsEnable false nothing is posted.
		    */
		   public static void showAdsJNI(boolean isFullScreen, String location) {
			   
			   if(thisActivity.adsEnable ==false ||
					   location == null || location.length()<=10) {
				   return ;
			   }
			   
	   		thisActivity.mHandler.postDelayed(new ShowAdsRunnable(isFullScreen, location), 100 );
		   }
		   
		   /**
		    * Stores the registration ID and the app versionCode in the application's
		    * {@code SharedPreferences}.
		    *
		    * @param context application's context.
		    * @param regId registration ID
		    */
		   final void storeRegistrationId(Context context, String regId) {
		       // Saves the ID with the current versionCode so getRegistrationId can discard it
		       // after an app update; commit writes synchronously.
		       final SharedPreferences prefs = getGcmPreferences(context);
		       int appVersion = getAppVersion(context);
		       Log.i(TAG, "Saving regId on app version " + appVersion);
		       SharedPreferences.Editor editor = prefs.edit();
		       editor.putString(PROPERTY_REG_ID, regId);
		       editor.putInt(PROPERTY_APP_VERSION, appVersion);
		       editor.commit();
		   }
		   
		   private void triggerGcmInBackground() {
			 (new LanguageReportTask(this)).execute(null, null, null);
		   }
		   
		   /**
		    * Purchases are posted regardless of tapJoyEnable; the full-screen ad and points
		    * actions are posted only when it is true, and unknown codes do nothing.
		    */
		   void asynchronousAction(int action) {
			   if(action == ACTION_PURCHASE_PRODUCT) {
				   mHandler.postDelayed(new PurchaseProductRunnable(this), 100);
				   return;
			   }
			   
			   if(tapJoyEnable == false ) {
				   return;
			   }
			   
			   if(action == ACTION_GET_TAPJOY_FULLSCREEN_AD) {
				   mHandler.postDelayed(new RequestFullScreenAdsRunnable(this), 100);
			   } else if(action == ACTION_GET_TAPJOY_POINTS) {
				   mHandler.postDelayed(new QueryTapJoyPointsRunnable(this), 100);
			   }
		   }
		   
		   @Override
		   public void earnedTapPoints(int amount) {
			   // Adds to the running total and saves it, so onCreate can restore it at the next
			   // launch.
			   tapJoyTotalPoints += amount;
			   
			   AppSettings.setTapJoyPoints(this, tapJoyTotalPoints);   
		   }
		   void getTapJoyTotalPoints() {
			   if(tapJoyEnable == false) return;
				    
			   com.b.g.a().a((com.b.af)this);
		   }
		   
		   @Override
		   public void getUpdatePoints(String currencyName, int pointTotal) {
			   // Replaces the local total with the reported one instead of adding to it.
			   tapJoyTotalPoints = pointTotal; 
			   
			   AppSettings.setTapJoyPoints(this, tapJoyTotalPoints);
		   }

		   @Override
		   public void getUpdatePointsFailed(String error) {
			   
		   }

		   /**
		    * Prefills and selects the current name so typing replaces it; the OK listener receives
		    * the field and the old name, the cancel listener this activity.
		    */
		   void inputUserNameDialog(String curName) {
			   
			   LayoutInflater factory = LayoutInflater.from(this);  
			   final View dialogView = factory.inflate(R.layout.inputdialog, null); 
			   
			   AlertDialog.Builder builder = new AlertDialog.Builder(this);
			   
			   builder.setView(dialogView);
			       
		       
			    EditText textEdit = (EditText)dialogView.findViewById(R.id.editTextName);
			    textEdit.setText(curName);
			    textEdit.selectAll();
			        
				builder.setCancelable(true)
			       .setNegativeButton(getString(R.string.Cancel), new DialogCancelListener(this))
			       .setPositiveButton(getString(R.string.OK), new UserNameConfirmListener(this, textEdit,  curName));
			            
				AlertDialog alert = builder.create();
			    
			    alert.show();
		   }

		   
		   @Override
		    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		        Log.d(TAG, "onActivityResult("+ requestCode + "," + resultCode + "," + data);
		          // Pass on the activity result to the helper for handling
		        if (googlePlayPurchaseObserver != null && googlePlayPurchaseObserver.billingHelper != null ) {
		        	if (!googlePlayPurchaseObserver.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
		                // not handled, so handle it ourselves
				        super.onActivityResult(requestCode, resultCode, data);
		            } else {
		                Log.d(TAG, "onActivityResult handled by IABUtil.");
		            }
		        }
		    }
		   
		   @Override
		    protected void onCreate(Bundle savedInstanceState) {
			    activityActive = true;
			    
			    thisActivity = this; 
			    thisHandle = this;
			    
			    // The asset is copied and both native libraries loaded before super.onCreate, so
			    // they are in place before the base activity's setup begins.
			    copyAssets();
		        // Load the native libraries
		        System.loadLibrary("fmodex");
		        System.loadLibrary("game");
			    
			    super.onCreate(savedInstanceState);

				// The starting orientation is kept, and the sensor may only turn it 180 degrees.
				if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				} else {
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				}
			    
			    this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			    currentProductId = "";	
			    // Every postDelayed in this class depends on this handler, so a static entry point
			    // that posts before this line would hit a null mHandler.
			    mHandler = new Handler();
			    
				// Ads are turned off when the user's setting disables them, as enableProduct does,
				// or when store is STORE_AMAZON.
				if(AppSettings.isAdsEnabled(this)==false || store == STORE_AMAZON ) {
					airPushEnable = false;
				    tapJoyEnable = false;	
				}
				
				// The value read is the count before this launch; it is written back plus one
				// below.
				launchTimes = AppSettings.getLaunchTimes(this);
				
				startAirpush();	 
			    startTapJoy();
			    
			    // Shows the cached total at once, then posts a fresh points query.
			    if(tapJoyEnable) {
			    	tapJoyTotalPoints = AppSettings.getTapJoyPoints(this);
			    	asynchronousAction(ACTION_GET_TAPJOY_POINTS);
			    }

			    AppSettings.setLaunchTimes(this, launchTimes+1);
			   
			    // Check device for Play Services APK. If check succeeds, proceed with
			    //  GCM registration.
			    if (isGcmEnable && checkPlayServices()) {
			    	gcm = GoogleCloudMessaging.getInstance(this);
			    	regid = getRegistrationId(this);
					  // Registration runs only while GcmApi reports the app unregistered, but the
					  // language report task starts on every launch.
					  if(GcmApi.isGcmRegistered(this) == false) {
					    	registerInBackground();
					  }
					    
					  triggerGcmInBackground();
			    } else {
			    	Log.i(TAG, "No valid Google Play Services APK found.");
			    }
			    
			    // A "midi" extra opens that file through openMidiFile, which posts it to run 100
			    // ms later on the UI thread.
			    Intent it = getIntent();
			    String midiPath = it.getStringExtra("midi");
			    if(midiPath != null && midiPath.length() > 0) {
			    	openMidiFile(midiPath);
			    }

		    }
		   
		   @Override
		    protected void onDestroy() {
		        // must dispose of helper
		        if (googlePlayPurchaseObserver != null)
		        	googlePlayPurchaseObserver.dispose();
		        
		        super.onDestroy();
		    }
		   
		   @Override
			protected void onPause() {

				activityActive = false;
			   
				super.onPause();
				
				if(tapJoyEnable) {
					com.b.g.a().a(false);
				}
			}

		   @Override
		   protected void onResume() {
			    activityActive = true;
			    super.onResume();
			    // Runs the update that updateNativeUI deferred while paused.
			    if(needUpdateUI) {
			    	updateNativeUI();
			    }
		   }
		   
		   @Override
		   public void onStart() {
		      super.onStart();

		      // Creates only the observer for the active store; this runs after onCreate, so
		      // canMakePurchase and purchaseProduct need onStart to have happened.
		      if(store == STORE_AMAZON) {
		    	  amazonPurchaseObserver = new PurchaseObserver(this);
		    	  PurchasingManager.registerObserver(amazonPurchaseObserver);
		      } else if( store == STORE_GOOGLEPLAY ) {
		    	  googlePlayPurchaseObserver = new GooglePlayBilling(this);
		      }
		      
		      com.google.a.a.a.p.a((Context) this).a(this); 
		      

		   }
		   
		   @Override
		   protected void onStop() {
		      super.onStop();
		      com.google.a.a.a.p.a((Context) this).b(this);
	   	}
		   
		   void openMidiFile(String filePath) {
			   mHandler.postDelayed(new OpenMidiRunnable(this,filePath), 100);
		   }
		   
		   /**
		    * Trimming first makes an all-space name empty; empty names and names with a single
		    * quote directly followed by a double quote get a toast and false, while accepted names
		    * go to SetUserNameRunnable on the GL thread.
		    */
		   boolean setUserName(String userName) {
			   userName = userName.trim();
			   if(userName.contains("'\"") || userName.length() == 0 ) {
				   Toast.makeText(this, getString(R.string.invalidCharInName), Toast.LENGTH_LONG).show();
				   return false;
			   }
			   
			   thisActivity.runOnGLThread(new SetUserNameRunnable(this, userName));
			   
			   return true;
		   }
		   
		   int launchTimes;
		   
	   

		   
		   /**
		    * Runs the native update on the GL thread only while the activity is active; otherwise
		    * it sets needUpdateUI, and onResume runs it then.
		    */
		   public static void updateNativeUI() {
			   if(activityActive) {
				   // Clearing the flag here keeps onResume from running the same update a second
				   // time.
				   needUpdateUI = false;
				   thisActivity.runOnGLThread(new NativeUpdateUiRunnable());
			   } else {
				   needUpdateUI = true;
			   }
		   }
		   
		   /**
		    * Called by ShowAdsRunnable: asks for a full-screen ad, which shows once it is ready.
		    */
		   void showAds(String location) {
			   asynchronousAction(ACTION_GET_TAPJOY_FULLSCREEN_AD);
		   }

		   void showAirpushAppWall() {
				if(airPushEnable== false ) {
					return;	
				}
	
				mHandler.postDelayed(new NoOpRunnable(this), 100);
		   }

		   void showTapJoyFullScreenAds() {
			   if(tapJoyFullScreenAdsReady == false) {
				   return;
			   }	
			    
			   com.b.g.a().c();
		   }
		   
		   void showTapJoyOfferWall() {
			   if(tapJoyEnable==false ) {
				   return;
			   }
			   
			   mHandler.postDelayed(new TapJoySessionRunnable(this), 100);
		   }
		   
		   void startAirpush() {
				if(airPushEnable== false ) {
					return;	
				}
				
				mHandler.postDelayed(new EmptyRunnable(this), 100);
		   }
		   
		   void startTapJoy() {
			   if(tapJoyEnable == false) {
				   return;
			   }
			   
			   com.b.g.a(this, 
					   "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY" );

			   // Connect with success or failure listeners and view listeners for tracking view purchases, tap points, or offers.
			   com.b.g.a().a((com.b.q)this);
		   }
		   
		   void requestTapJoyFullScreenAds(){
			   if(tapJoyEnable == false) return;
				    
			   com.b.g.a().a(new TapJoyFullScreenAdListener(this));
		   }
		   
		   /**
		    * The URL is kept in the AppData singleton instead of the intent, so
		    * FileBrowserActivity, which passes on only the file path, does not have to carry it.
		    */
		   public void uploadSong(String url) {
			   AppData appData = AppData.getInstance();
			   appData.uploadSongUrl = url;

			   startActivity(new Intent(this, FileBrowserActivity.class));
		   }
		   
		   public static void uploadSongJNI(String songUrl) {
			   // Same ten-character minimum as showAdsJNI: a null URL or one of 10 characters or
			   // fewer is dropped.
			   if(songUrl == null || songUrl.length() <=10) return;
			   
			   thisActivity.mHandler.postDelayed(new UploadSongRunnable(songUrl), 100);
		   }
}
