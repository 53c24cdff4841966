/*
 * These tests cover the update check and download started from menu item 3, served by the shared
 * AppRobot server or by local HttpServers started within a test. The @Before method launches the
 * map and sets up a VersionService that later bind calls reach. check() clicks the menu item,
 * reads the waiting message, waits for the progress dialog to close and returns whatever update
 * dialog the map holds. The tests follow the answer into a toast or dialog, and the OK, background
 * and cancel buttons through install intents, notification 18, unbinding and deletion of the
 * downloaded file. The @After method sets the shared server's answer back to version 1.0, not
 * forced.
 */
package com.tordalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.tordalin.config.ServerConfig;
import com.tordalin.service.VersionService;
import com.tordalin.ui.ParkingsMapActivity;
import com.tordalin.ui.view.UpdateDialog;
import com.tordalin.util.cache.AppDataCache;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

	private ParkingsMapActivity map;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void launch() throws Exception {
		map = AppRobot.launch();
		// Binding through Robolectric does not create a service on its own, so this one is set up
		// and its binder registered for the service's component name.
		VersionService service = Robolectric.setupService(VersionService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VersionService.class),
				service.onBind(new Intent()));
	}

	@After
	public void resetServer() throws Exception {
		// answerChoosesToastOrDialog expects the shared server to say there is nothing newer
		// unless a test changes it, so the answer is reset after every test.
		AppRobot.server().setLatestVersion("1.0", false);
	}

	/** Runs the main looper and its clock (progress comes delayed) until the condition holds. */
	private static void until(BooleanSupplier condition) throws InterruptedException {
		// Each round moves the looper clock 10 ms and sleeps 20 ms for background threads, about 5
		// s in all; the final assert fails the test if the condition never holds.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Menu item 3, until the answer has been handled; meanwhile the dialog says what it waits for. */
	private UpdateDialog check() throws InterruptedException {
		shadowOf(map).clickMenuItem(3);
		// The message is read right after the click, before any answer is handled.
		assertEquals("正在检测新版本...", shadowOf(map.progressView).getMessage().toString());
		until(() -> !map.progressView.isShowing());
		// Null when the answer created no dialog.
		return map.updateDialog;
	}

	private static View.OnClickListener cancelOf(UpdateDialog dialog) {
		View cancel = dialog.findViewById(R.id.updateCancel);
		// The listener is returned instead of clicked so a test can tell which object handles
		// cancel.
		return shadowOf(cancel).getOnClickListener();
	}

	@Test
	public void newerVersionIsDownloadedAndItsInstallStarted() throws Exception {
		AppRobot.server().setLatestVersion("2.0", false);
		UpdateDialog dialog = check();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.updateOk).performClick();
		until(() -> !dialog.isShowing());
		Intent install = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent is a VIEW of the apk MIME type.
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] served = new URL(map.address).openStream().readAllBytes();
		// The installed file must match the bytes served at the map's address byte for byte.
		assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// Exactly one service connection was unbound once the download finished.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void answerChoosesToastOrDialog() throws Exception {
		// An answer with no flag (and no forced update) shows nothing.
		HttpServer flagless = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		flagless.createContext("/", exchange -> {
			byte[] answer = "{\"forceUpdate\":\"false\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		flagless.start();
		// BASE_URL is static, so the check goes to this server until it is set again.
		ServerConfig.BASE_URL = "http://127.0.0.1:" + flagless.getAddress().getPort() + "/";
		// A forceUpdate field alone gives neither a dialog nor a toast.
		assertNull(check());
		assertNull(ShadowToast.getLatestToast());
		flagless.stop(0);
		// AppRobot.server() is called again so the next check gets the shared server's answer.
		AppRobot.server();
		assertNull(check());
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		AppRobot.server().setLatestVersion("2.0", false);
		// An update that is not forced lets the map itself handle cancel.
		assertEquals(map, cancelOf(check()));
		map.updateDialog.dismiss();
		AppRobot.server().setLatestVersion("2.0", true);
		// A forced update makes cancel exit instead.
		assertEquals("ExitClickListener", cancelOf(check()).getClass().getSimpleName());
		map.updateDialog.dismiss();
		// A path the server does not serve makes the check fail, which shows the failure toast.
		ServerConfig.BASE_URL = AppRobot.server().baseUrl() + "none/";
		check();
		assertEquals("版本检测失败", ShadowToast.getTextOfLatestToast());
		// the parking search that follows says its own text again
		AppRobot.fix(map, AppRobot.LAT, AppRobot.LNG);
		// After a location fix, the progress dialog must show the parking search message, not the
		// version check's.
		AppRobot.waitFor(() -> AppDataCache.getInstance().getWebParkings().size() > 0 && !map.progressView.isShowing());
		assertEquals("正在查找停车场...", shadowOf(map.progressView).getMessage().toString());
	}

	@Test
	public void downloadErrorClosesTheDialogWithAMessage() throws Exception {
		AppRobot.server().setLatestVersion("2.0", false);
		UpdateDialog dialog = check();
		// Pointing the address at a file that is not served makes the download fail.
		map.setAddress(map.address.replace("MapParkings.apk", "missing.apk"));
		dialog.findViewById(R.id.updateOk).performClick();
		until(() -> !dialog.isShowing());
		assertEquals("文件下载出错", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		// A failed download starts no install.
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	/** A server that sends half of a 2048-byte file, then the rest once the gate opens. */
	private static HttpServer slowServer(CountDownLatch gate) throws Exception {
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", exchange -> {
			// The declared length of 2048 is larger than the first write, so the client keeps
			// reading until the gate opens or 5 s pass.
			exchange.sendResponseHeaders(200, 2048);
			exchange.getResponseBody().write(new byte[1024]);
			// Flushing lets the client receive the first half before the wait.
			exchange.getResponseBody().flush();
			try {
				gate.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			exchange.getResponseBody().write(new byte[1024]);
			exchange.close();
		});
		slow.start();
		return slow;
	}

	/** Check, accept, and wait until the download from the slow server has begun. */
	private UpdateDialog startSlowDownload(HttpServer slow) throws Exception {
		AppRobot.server().setLatestVersion("2.0", false);
		UpdateDialog dialog = check();
		// The address is set after check(), once the dialog exists, so OK downloads from the slow
		// server.
		map.setAddress("http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.apk");
		dialog.findViewById(R.id.updateOk).performClick();
		// An apk file on the service means the download has begun.
		until(() -> map.versionService != null && map.versionService.getApkFile() != null);
		return dialog;
	}

	@Test
	public void backgroundDownloadEndsInTheInstallNotification() throws Exception {
		CountDownLatch gate = new CountDownLatch(1);
		HttpServer slow = slowServer(gate);
		try {
			UpdateDialog dialog = startSlowDownload(slow);
			// The background button closes the dialog while the download goes on.
			dialog.findViewById(R.id.updateBackground).performClick();
			assertFalse(dialog.isShowing());
			ShadowNotificationManager notes = shadowOf(app.getSystemService(NotificationManager.class));
			until(() -> notes.getNotification(18) != null);
			// While the second half is held back, notification 18 is ongoing.
			assertTrue((notes.getNotification(18).flags & Notification.FLAG_ONGOING_EVENT) != 0);
			gate.countDown();
			until(() -> notes.getNotification(18).contentIntent != null);
			// When done, the notification keeps only FLAG_AUTO_CANCEL and gets a content intent
			// that opens the file.
			assertEquals(Notification.FLAG_AUTO_CANCEL, notes.getNotification(18).flags);
			File apk = map.versionService.getApkFile();
			// All 2048 bytes were written.
			assertEquals(2048, apk.length());
			assertEquals(Uri.fromFile(apk), shadowOf(notes.getNotification(18).contentIntent).getSavedIntent().getData());
		} finally {
			// Opening the gate and stopping the server in finally stop a failed assertion from
			// leaving the handler blocked.
			gate.countDown();
			slow.stop(0);
		}
	}

	@Test
	public void cancellingBeforeTheServerAnswersStopsTheDownload() throws Exception {
		// asked shows that the request reached the server; gate holds back the answer.
		CountDownLatch asked = new CountDownLatch(1), gate = new CountDownLatch(1);
		HttpServer silent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		silent.createContext("/", exchange -> {
			asked.countDown();
			try {
				gate.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			exchange.sendResponseHeaders(200, 2048);
			exchange.getResponseBody().write(new byte[2048]);
			exchange.close();
		});
		silent.start();
		try {
			AppRobot.server().setLatestVersion("2.0", false);
			UpdateDialog dialog = check();
			map.setAddress("http://127.0.0.1:" + silent.getAddress().getPort() + "/slow.apk");
			dialog.findViewById(R.id.updateOk).performClick();
			until(() -> asked.getCount() == 0);
			// No file exists before the server has answered.
			assertNull(map.versionService.getApkFile());
			// Cancel is pressed while the download still waits for headers.
			dialog.findViewById(R.id.updateCancel).performClick();
			assertFalse(dialog.isShowing());
			gate.countDown();
			// The real sleep and the looper idle let the released download run to its end.
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertNull(shadowOf(map).getNextStartedActivity());
			// The service does get a file once the answer arrives, but it is gone again, and no
			// install was started.
			until(() -> map.versionService.getApkFile() != null && !map.versionService.getApkFile().exists());
		} finally {
			gate.countDown();
			silent.stop(0);
		}
	}

	@Test
	public void cancellingStopsTheDownloadAndDeletesTheFile() throws Exception {
		CountDownLatch gate = new CountDownLatch(1);
		HttpServer slow = slowServer(gate);
		try {
			UpdateDialog dialog = startSlowDownload(slow);
			// The file is captured before cancel so the test can check afterwards that it was
			// deleted.
			File apk = map.versionService.getApkFile();
			dialog.findViewById(R.id.updateCancel).performClick();
			assertFalse(dialog.isShowing());
			// Cancel unbinds the service at once.
			assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
			gate.countDown();
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// After the server sends the rest, the partial file no longer exists and no install
			// was started.
			assertFalse(apk.exists());
			assertNull(shadowOf(map).getNextStartedActivity());
		} finally {
			gate.countDown();
			slow.stop(0);
		}
	}
}
