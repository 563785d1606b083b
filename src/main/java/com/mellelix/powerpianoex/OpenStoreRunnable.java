/*
 * Opens the store listing for the app id in buyAppId, using the store value of the static
 * PowerPianoEx.thisActivity to choose between a Google Play market link and an Amazon web link;
 * with any other store value it does nothing.
 */
package com.mellelix.powerpianoex;

import android.content.Intent;
import android.net.Uri;

class OpenStoreRunnable implements Runnable  {
	
	final PowerPianoEx  activity;
   
      OpenStoreRunnable(PowerPianoEx parent) {
    	   activity = parent;
       }

    @Override
    public void run() {	      	  
	   	  if(PowerPianoEx.thisActivity.store==PowerPianoEx.STORE_GOOGLEPLAY ) {
	   		  String packageNameString = activity.buyAppId;
	   		
	   		    PowerPianoEx.thisActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
	   		            + packageNameString)));
	      } else if(PowerPianoEx.thisActivity.store==PowerPianoEx.STORE_AMAZON) {
	   	  	  Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="+activity.buyAppId));
	   		  i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   		  PowerPianoEx.thisActivity.startActivity(i);
	   	  }
    }
}
