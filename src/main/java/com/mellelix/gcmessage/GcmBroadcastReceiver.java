package com.mellelix.gcmessage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM messages and hands each to GcmIntentService under a wake lock, which the service
 * releases with completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		startWakefulService(context, intent.setComponent(new ComponentName(context, GcmIntentService.class)));
		setResultCode(Activity.RESULT_OK);
	}
}
