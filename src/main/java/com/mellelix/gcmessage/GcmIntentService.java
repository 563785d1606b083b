/*
 * Handles incoming push-message intents on the IntentService worker thread. Regular messages
 * become a status-bar notification that opens PowerPianoEx. onHandleIntent checks the message
 * type; for ordinary messages it waits, reads the "title" and "message" extras and posts the
 * notification. For every type it then releases the wake lock the broadcast receiver took when it
 * started this service.
 */
package com.mellelix.gcmessage;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.mellelix.pianorock.R;
import com.mellelix.powerpianoex.PowerPianoEx;

public class GcmIntentService extends IntentService {
    private NotificationManager notificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    private void showNotification(String title, String message) {
		// The manager is fetched on each call, so the field only holds the latest reference.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    	Intent intent = new Intent(this, PowerPianoEx.class);
    	// Request code 0 with an equal intent yields the same pending intent each time, always
    	// opening the same activity.
    	PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

    	NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
       	builder.setSmallIcon(R.drawable.piano_rock);
    	builder.setContentTitle(title);
    	
    	// Big-text style lets a long message expand in full, while setContentText supplies the
    	// collapsed one-line view.
    	NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
    	bigTextStyle.bigText(message);
    	builder.setStyle(bigTextStyle);
    	builder.setContentText(message);

    	builder.setContentIntent(contentIntent);
    	Notification notification = builder.build();
    	// Auto-cancel removes the notification once the user taps it.
    	notification.flags |= Notification.FLAG_AUTO_CANCEL;
    	// The fixed ID 1 makes each new message replace the previous notification instead of
    	// stacking.
    	notificationManager.notify(1, notification);
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // An empty extras bundle posts nothing but still reaches the wake-lock release below.
        if (!extras.isEmpty()) {
            /*
             * Only regular GCM messages are handled; send errors and
             * deleted-message notices are ignored.
             */
            if ("send_error".equals(messageType)) {
                // ignored
            } else if ("deleted_messages".equals(messageType)) {
                // ignored
            } else if ("gcm".equals(messageType)) {
                // This loop represents the service doing some work.
                for (int i=0; i<5; i++) {
                    Log.i("GCM Demo", "Working... " + (i+1)
                            + "/5 @ " + SystemClock.elapsedRealtime());
                    try {
                        // Five 5-second sleeps hold this worker for about 25 seconds before
                        // notifying; an interrupt only cuts short the current sleep.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                }
                Log.i("GCM Demo", "Completed work @ " + SystemClock.elapsedRealtime());
                // Post notification of received message.
                String message = extras.getString("message"); 
                // Missing extras become empty strings, so the notification shows blank text rather
                // than "null".
                if(message == null) {
                	message = "";
                }
                Log.i("GCM Demo", "Message: " + message);
                String title = extras.getString("title");
                if(title == null) {
                	title = "";
                }
                Log.i("GCM Demo", "title: " + title);
                
                showNotification(title, message);
                Log.i("GCM Demo", "Received: " + extras.toString());
            }
        }
        // Release the wake lock held for this intent.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

 }
