/*
 * Reads and writes the app's flags and counters (ads on, product unlocked, launch count, earned
 * points) in one private SharedPreferences file named "AppSettings", each getter falling back to a
 * fixed default while its key is unset.
 */
package com.mellelix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in its SharedPreferences.
 */
public class AppSettings {

	/**
	 * Every accessor goes through here, so all keys share one file, and MODE_PRIVATE keeps it
	 * readable only by this app.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
	}

	public static boolean isAdsEnabled(Context context) {
		// Ads count as on until something stores false.
		return prefs(context).getBoolean("adsEnabled", true);
	}

	public static void setAdsEnabled(Context context, boolean enabled) {
		// commit writes before returning, so a read right after sees the new value; its boolean
		// result is dropped.
		prefs(context).edit().putBoolean("adsEnabled", enabled).commit();
	}

	public static boolean isProductUnlocked(Context context) {
		return prefs(context).getBoolean("productUnlocked", false);
	}

	public static void setProductUnlocked(Context context, boolean unlocked) {
		prefs(context).edit().putBoolean("productUnlocked", unlocked).commit();
	}

	public static int getLaunchTimes(Context context) {
		return prefs(context).getInt("launchTimes", 0);
	}

	public static void setLaunchTimes(Context context, int times) {
		prefs(context).edit().putInt("launchTimes", times).commit();
	}

	public static int getTapJoyPoints(Context context) {
		return prefs(context).getInt("tapJoyPoints", 0);
	}

	public static void setTapJoyPoints(Context context, int points) {
		prefs(context).edit().putInt("tapJoyPoints", points).commit();
	}
}
