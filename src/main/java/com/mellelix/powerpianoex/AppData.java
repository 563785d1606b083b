/*
 * Keeps process-wide state in one lazily created instance: the application and active-activity
 * contexts, a Handler bound to the thread that first calls getInstance, and the song upload URL.
 */
package com.mellelix.powerpianoex;

import android.content.Context;
import android.os.Handler;

public class AppData {
	private Context mApplicationContext;
	private Context mActiveActivityContext;
	private Handler mHandler;

	 private static AppData singleton = null;

	private AppData() {
		mHandler = new Handler();
	}
	
	public static AppData getInstance() {
		if(singleton == null) {
			singleton = new AppData();
		}
		return singleton;
	}
	
	public Context getActivityContext() {
		return mActiveActivityContext;
	}
	
	public Context getApplicationContext() {
		return mApplicationContext;
	}
	
	public Handler getHandler() {
		return mHandler;
	}

	
	public void setActiveActivityContext(Context activeActivityContext) {
		mActiveActivityContext = activeActivityContext;
	}
	
	public void setApplicationContext(Context applicationContext) {
		mApplicationContext = applicationContext;
	}
	
	
	   /**
	    * Written by PowerPianoEx.uploadSong just before it opens the file browser.
	    */
	   public String uploadSongUrl = "";
}
