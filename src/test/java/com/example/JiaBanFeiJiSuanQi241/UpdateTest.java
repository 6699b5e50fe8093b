/*
 * Tests the app's update check against a loopback HTTP server that returns the current version
 * text only for /versionCode.txt. Serving the app's own version must bring no dialog, and a second
 * start must send no request. Serving a higher version must bring a dialog whose positive button
 * opens a package-install intent for the downloaded APK.
 */
package com.example.JiaBanFeiJiSuanQi241;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.FileOper;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class UpdateTest extends AppTestBase {
	/**
	 * Volatile because the server's handler thread writes these while the test thread reads them.
	 */
	private volatile String Served;
	private volatile int Requests;

	private void WaitFor(BooleanSupplier done) throws Exception
	{
		// Polls up to 500 times 20 ms apart, about ten seconds, and idles the main looper each
		// round so work posted to the UI thread can run.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Serves Version, starts the app with the hour's fetch still due, and waits for the file. */
	private void Fetch(String Version) throws Exception
	{
		Served = Version + "\n";
		Preferences().edit().putString("JiaBanFeiJiSuanQi241LastDownloadTime", "-1").commit();
		Start(MainActivity.class);
		WaitFor(() -> FileOper.dealFile(FileOper.GetSDDirectory() + "JiaBanFeiJiSuanQi241/versionCode.txt").equals(Served));
	}

	@Test
	public void FetchesHourlyAndOffersOnlyAHigherVersionThenInstallsIt() throws Exception
	{
		// Port 0 takes any free port, which is read back when building UpdateUrl.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			Requests++;
			byte[] body = exchange.getRequestURI().getPath().equals("/versionCode.txt") ? Served.getBytes() : new byte[0];
			// A length of -1 sends headers with no body; 0 would mean a chunked body.
			exchange.sendResponseHeaders(200, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try
		{
			Preferences().edit().putString("UpdateUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
			Fetch(UpdateManager.versionCode + "");
			int requests = Requests;
			Start(MainActivity.class);
			// Gives a second request time to arrive before the counts are compared.
			Thread.sleep(300);
			assertEquals(requests, Requests);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());

			Fetch((UpdateManager.versionCode + 1) + "");
			MainActivity main = Start(MainActivity.class);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			WaitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
			Intent install = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(FileOper.GetSDDirectory() + "JiaBanFeiJiSuanQi241/JiaBanFeiJiSuanQi241.apk", install.getData().getPath());
		}
		finally
		{
			// Runs in finally so the port is freed even when an assertion fails.
			server.stop(0);
		}
	}
}
