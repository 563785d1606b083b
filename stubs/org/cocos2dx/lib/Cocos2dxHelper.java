/*
 * Stand-in for the cocos2d-x engine's helper: only the device id that MidiUploader sends.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.provider.Settings;

public class Cocos2dxHelper {

	private static Context context;

	static void init(Context activity) {
		context = activity.getApplicationContext();
	}

	public static String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
