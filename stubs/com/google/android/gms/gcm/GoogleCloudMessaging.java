/*
 * Stand-in for Play services' GCM client: registration ids are made here for the app and sender
 * (no GCM service is reached); the message type is read from the intent.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	/** An id derived from the package name and the sender ids; IOException without a sender. */
	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0 || TextUtils.isEmpty(senderIds[0])) {
			throw new IOException("INVALID_SENDER");
		}
		String key = context.getPackageName() + "/" + TextUtils.join(",", senderIds);
		return UUID.nameUUIDFromBytes(key.getBytes()).toString();
	}

	/** The intent's "message_type" extra, or "gcm" for a plain message. */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? "gcm" : type;
	}
}
