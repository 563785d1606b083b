/*
 * Stand-in for Play services' availability check (obfuscated name kept as the caller uses it):
 * 0 when the Play services package is installed on the device, else 1 (missing).
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class g {

	public static int a(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}
}
