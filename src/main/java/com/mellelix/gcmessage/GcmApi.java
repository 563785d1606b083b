/*
 * Static helpers for push-message settings and server calls. Two flags, enabled and registered,
 * live in a private shared-preferences file. sendMessage and registerUser post form fields through
 * MultipartPoster with no file and no listener, and return true only on an HTTP 200 reply. These
 * two calls block on network I/O, so Android requires them to run off the main thread.
 */
package com.mellelix.gcmessage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Google Cloud Message Client API
 * 
 */

public class GcmApi {
	public static void setGcmEnabled(Context context, boolean enable){
		SharedPreferences settings = context.getSharedPreferences("GcmSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
    	editor.putBoolean("GcmEnable", enable);
    	// commit writes synchronously, so the flag is stored by the time this returns.
    	editor.commit();
	}
	
	public static boolean isGcmEnabled(Context context){
		SharedPreferences settings = context.getSharedPreferences("GcmSettings", Context.MODE_PRIVATE);
		// Defaults to enabled when no value has been saved yet.
		return settings.getBoolean("GcmEnable", true);
	}
	
	public static boolean sendMessage(Context context, String deviceId, String language) {
		String url = "http://www.pianoserver.example/piano/band_db/gcm_request_process.php?action=send";
		// The language is sent twice, once in the query string and once as a form field.
		url += "&language=" + language;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deviceId", deviceId);
		params.put("language", language);
		return MultipartPoster.postMultipart(url, null, params, null);
	}
	
	public static boolean registerUser(Context context, String gRegId, String deviceId, String language) {
		String url = "http://www.pianoserver.example/piano/band_db/gcm_request_process.php?action=addUser";
		url += "&language=" + language;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("registerId", gRegId);
		params.put("deviceId", deviceId);
		params.put("language", language);
		return MultipartPoster.postMultipart(url, null, params, null);
	}
	
	public static void setGcmRegistered(Context context, boolean enable){
		SharedPreferences settings = context.getSharedPreferences("GcmSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
    	editor.putBoolean("GcmRegister", enable);
    	editor.commit();		
	}

	public static boolean isGcmRegistered(Context context){
		SharedPreferences settings = context.getSharedPreferences("GcmSettings", Context.MODE_PRIVATE);
		// Defaults to false, so a fresh install counts as unregistered.
		return settings.getBoolean("GcmRegister", false);
	}

	
	
}
