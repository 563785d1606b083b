/*
 * Tests the game's push messaging against a local PianoServer, in four parts: registering a device
 * id and reporting the language, reusing a stored id, turning a delivered message into a
 * notification, and posting a file with MultipartPoster. Each test gets a new server, and the HTTP
 * proxy properties point at it so requests from GcmApi end up there. After the test the properties
 * are cleared and the server is stopped. Background work of AsyncTask runs inline, so a test can
 * idle the main looper and then read server.requests.
 */
package com.mellelix.powerpianoex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.mellelix.gcmessage.GcmApi;
import com.mellelix.gcmessage.GcmIntentService;
import com.mellelix.gcmessage.MultipartPoster;
import com.mellelix.gcmessage.ProgressListener;
import com.mellelix.gcmessage.StreamUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import pianoserver.PianoServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	PianoServer server;
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		// Port 0 is passed rather than a fixed number; server.port() reports the port the proxy
		// setting must use.
		server = new PianoServer(0);
		// GcmApi's fixed backend address is reached through the proxy settings.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
		// Runnable::run makes each AsyncTask's background part run on the thread that starts it,
		// so its requests are finished before the test checks the server.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** A device with Play services: the library's own check wants Google's signature. */
	@Implements(GooglePlayServicesUtil.class)
	public static class PlayServicesInstalled {
		@Implementation
		protected static int isGooglePlayServicesAvailable(Context context) {
			return ConnectionResult.SUCCESS;
		}
	}

	@After
	public void stop() {
		// Clearing both properties keeps later tests in the same JVM from sending requests through
		// a proxy whose server is stopped.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/**
	 * The flag is set on the created instance before setup() drives it through create, start and
	 * resume, so it is already in place during those steps; the intent is null.
	 */
	private static PowerPianoEx startWithGcm() {
		ActivityController<PowerPianoEx> c = Robolectric.buildActivity(PowerPianoEx.class, null);
		c.get().isGcmEnable = true;
		return c.setup().get();
	}

	@Test
	public void withoutPlayServicesNothingIsRegistered() {
		PowerPianoEx a = startWithGcm();
		shadowOf(getMainLooper()).idle();
		assertFalse(GcmApi.isGcmRegistered(a));
		// Zero requests means no registration call reached the server at all.
		assertEquals(0, server.requests.size());
	}

	@Test
	@Config(shadows = PlayServicesInstalled.class)
	public void startRegistersAndReportsLanguage() {
		PowerPianoEx a = startWithGcm();
		shadowOf(getMainLooper()).idle();
		assertTrue(GcmApi.isGcmRegistered(a));
		SharedPreferences p = a.getSharedPreferences("PowerPianoEx", 0);
		assertEquals(a.regid, p.getString(PowerPianoEx.PROPERTY_REG_ID, null));
		// The id is stored together with app version 1; storedIdCountsOnlyForItsAppVersion relies
		// on that value.
		assertEquals(1, p.getInt("appVersion", 0));
		// Requests arrive in order: the addUser registration first, then the send that carries the
		// language code.
		Map<String, String> add = server.requests.get(0), send = server.requests.get(1);
		assertEquals("addUser", add.get("action"));
		assertEquals(a.regid, add.get("registerId"));
		assertEquals("send", send.get("action"));
		assertEquals(a.getString(com.mellelix.pianorock.R.string.language_code), send.get("language"));
	}

	@Test
	@Config(shadows = PlayServicesInstalled.class)
	public void storedIdCountsOnlyForItsAppVersion() {
		GcmApi.setGcmRegistered(app, true);
		SharedPreferences p = app.getSharedPreferences("PowerPianoEx", 0);
		p.edit().putString(PowerPianoEx.PROPERTY_REG_ID, "id1").putInt("appVersion", 1).commit();
		assertEquals("id1", startWithGcm().regid);
		p.edit().putInt("appVersion", 0).commit();
		// With the stored version changed from 1 to 0, the same stored id is ignored and regid
		// comes back empty.
		assertEquals("", startWithGcm().regid);
	}

	/** Delivers a message as Play services does and runs the started service until it lets go. */
	private void deliver(Intent message) throws Exception {
		// The action and the package category are what the app's receiver must match. The null
		// permission means no permission is required to receive it.
		app.sendOrderedBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE")
				.addCategory(app.getPackageName()), null);
		shadowOf(getMainLooper()).idle();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// A held wake lock shows that the receiver took the message and started the service.
		assertTrue(lock.isHeld());
		// Robolectric only records started services, so the service is built from the recorded
		// intent and run with flags 0 and start id 1.
		Robolectric.buildService(GcmIntentService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1);
		// Polls every 100 ms, for at most 400 rounds (40 s), until the service has released the
		// wake lock.
		for (int i = 0; i < 400 && lock.isHeld(); i++) {
			Thread.sleep(100);
		}
		assertFalse(lock.isHeld());
	}

	@Test
	public void messageBecomesNotificationThatOpensTheGame() throws Exception {
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		deliver(new Intent().putExtra("message_type", "send_error").putExtra("title", "x"));
		// A message of type send_error produces no notification.
		assertEquals(0, shadowOf(nm).size());
		deliver(new Intent().putExtra("title", "New songs").putExtra("message", "Ten more"));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("New songs", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Ten more", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(PowerPianoEx.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void multipartPosterPostsFileAndFieldsOrFailsOnEmptyFile() throws Exception {
		final List<Integer> events = new ArrayList<Integer>();
		// Each callback appends its stage and argument as a flat pair, so the list records the
		// exact order of events.
		ProgressListener listener = (stage, arg) -> events.addAll(Arrays.asList(stage, arg));
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("deviceId", "d1");
		fields.put("language", "français");
		File f = new File(app.getFilesDir(), "a.mid");
		Files.write(f.toPath(), new byte[5000]);
		assertTrue(MultipartPoster.postMultipart(server.url(), listener, fields, f.getPath()));
		// For 5000 bytes: stage 1 with 0, then three stage-4 events whose values rise to 40, 81
		// and 100, then stage 2 with 0.
		assertEquals(Arrays.asList(1, 0, 4, 40, 4, 81, 4, 100, 2, 0), events);
		Map<String, String> got = server.requests.get(0);
		assertEquals("d1", got.get("deviceId"));
		assertEquals("français", got.get("language"));
		// The server stores the file under the MD5 of its contents with the .mid extension kept.
		assertEquals(StreamUtil.md5OfFile(f.getPath()) + ".mid", got.get("uploadedfile"));
		assertArrayEquals(new byte[5000], server.files.get(got.get("uploadedfile")));

		events.clear();
		Files.write(f.toPath(), new byte[0]);
		assertFalse(MultipartPoster.postMultipart(server.url(), listener, fields, f.getPath()));
		// With an empty file there is only the start event and then stage 3. The request count
		// stays at 1, so nothing was sent.
		assertEquals(Arrays.asList(1, 0, 3, 0), events);
		assertEquals(1, server.requests.size());
	}
}
