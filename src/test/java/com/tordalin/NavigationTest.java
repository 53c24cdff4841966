/*
 * Tests turn-by-turn navigation: a route is requested from the info panel or through navigateTo,
 * navigation starts with the navigation button, and GPS fixes at or near each step's point advance
 * getNavigationStep, each step's text being shown as a toast and spoken. Speech is checked through
 * MSC log lines and b.upFlow, and two tests call synthesize on b directly, recording its callbacks
 * in Session. The fix helper moves the main clock on four seconds, delivers a fix a given number
 * of metres north of a point, then idles.
 */
package com.tordalin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKStep;
import com.baidu.mapapi.OverlayItem;
import com.iflytek.msc.e.b;
import com.iflytek.speech.SpeechError;
import com.tordalin.ui.ParkingsMapActivity;
import com.tordalin.util.cache.AppDataCache;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/** What TtsPlayer hands the player, after the player's own voice and volume. */
	private static final String PARAMS = "voice_name=vixy,volume=80,tts_buffer_time=1000,bft=6";

	@Test
	public void routeFromPanelIsSpokenStepByStepUntilTheLastStep() throws Exception {
		ParkingsMapActivity a = AppRobot.located();
		// The first level-1 marker is the target; the map's projection gives its screen position.
		OverlayItem parking = AppRobot.markers(a).stream().filter(i -> "1".equals(i.getSnippet())).findFirst().get();
		Point p = a.mapView.getProjection().toPixels(parking.getPoint(), null);
		long now = SystemClock.uptimeMillis();
		// A down and up 5 px above the marker's point tap it; the panel's locate button then asks
		// for a route.
		a.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
		a.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
		a.infoPanel.findViewById(R.id.locate).performClick();
		AppRobot.waitFor(() -> a.routeFound);
		List<MKStep> steps = AppDataCache.getInstance().getSteps();
		assertTrue(steps.size() > 2);
		// The route's last step ends at the tapped parking's point.
		assertEquals(parking.getPoint(), steps.get(steps.size() - 1).getPoint());
		// Redrawing the parkings must keep the route overlay on the map.
		a.showParkings();
		assertTrue(a.mapView.getOverlays().contains(AppDataCache.getInstance().getRouteOverlay()));

		a.findViewById(R.id.navigationButton).performClick();
		assertTrue(a.navigating);
		MKStep first = steps.get(0);
		// A fix right on the first step's point, 0 m north, moves the counter from 0 to 1.
		fix(a, first.getPoint(), 0);
		AppRobot.waitFor(() -> a.getNavigationStep() == 1);
		assertEquals(first.getContent(), ShadowToast.getTextOfLatestToast());
		// The map also recentres on the reached step.
		assertEquals(first.getPoint(), a.mapView.getMapCenter());
		// spoken: a speech session took the step text and ended well
		AppRobot.waitFor(() -> ShadowLog.getLogsForTag("MSC").stream().anyMatch(l -> l.msg.equals("session closed: success")));
		// b.upFlow must equal the step text's length in gb2312 bytes.
		assertEquals(first.getContent().getBytes("gb2312").length, b.upFlow);
		// every step, the last (到达终点) too, is shown and spoken when reached
		for (int i = 1; i < steps.size(); i++) {
			// Copied into an effectively final local, because the lambda cannot capture the
			// changing loop variable i.
			int next = i + 1;
			fix(a, steps.get(i).getPoint(), 0);
			AppRobot.waitFor(() -> a.getNavigationStep() == next);
			assertEquals(steps.get(i).getContent(), ShadowToast.getTextOfLatestToast());
		}
		// One successful session per step, the first included.
		AppRobot.waitFor(() -> ShadowLog.getLogsForTag("MSC").stream().filter(l -> l.msg.equals("session closed: success"))
				.count() == steps.size());
		assertTrue(a.navigating);
		// the fix after the last step ends navigation
		fix(a, steps.get(steps.size() - 1).getPoint(), 0);
		AppRobot.waitFor(() -> !a.navigating);
		assertEquals("导航结束", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aStepIsTakenOnlyWithin50m() throws Exception {
		ParkingsMapActivity a = navigating();
		GeoPoint step = AppDataCache.getInstance().getSteps().get(0).getPoint();
		// 55 m north leaves the step untaken and 45 m takes it, so the limit lies between the two.
		fix(a, step, 55);
		assertEquals(0, a.getNavigationStep());
		fix(a, step, 45);
		assertEquals(1, a.getNavigationStep());
	}

	@Test
	public void stopButtonAndGpsLossEndNavigation() throws Exception {
		ParkingsMapActivity a = navigating();
		Button button = a.findViewById(R.id.navigationButton);
		button.performClick();
		assertFalse(a.navigating);
		assertEquals("开始导航", button.getText().toString());
		button.performClick();
		assertTrue(a.navigating);
		// Switching the gps provider off ends navigation, and the toast shows the provider name.
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled("gps", false);
		shadowOf(getMainLooper()).idle();
		assertFalse(a.navigating);
		assertEquals("gps", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sessionReportsProgressAtEachNewPositionAndFlushesAt100() throws Exception {
		Session s = new Session();
		// Four characters give four batches of one buffer each, at 25, 50, 75 and 100 percent,
		// covering ranges 0-1 up to 3-4.
		new b(RuntimeEnvironment.getApplication()).synthesize("abcd", PARAMS, s);
		// done counts down on completion and on error, so a null error after the wait means
		// completion.
		assertTrue(s.done.await(10, TimeUnit.SECONDS));
		assertNull(s.error);
		assertEquals(List.of("25:0-1x1", "50:1-2x1", "75:2-3x1", "100:3-4x1"), s.batches);
	}

	@Test
	public void emptyTextFailsAtOnce() throws Exception {
		Session empty = new Session();
		new b(RuntimeEnvironment.getApplication()).synthesize("", PARAMS, empty);
		// Without any wait the latch is already at zero: empty text fails before synthesize
		// returns, with error code 13 and no batches.
		assertEquals(0, empty.done.getCount());
		assertEquals(13, empty.error.getErrorCode());
		assertTrue(empty.batches.isEmpty());
	}

	/** Located, a route to a point 330 m north, navigation started. */
	private static ParkingsMapActivity navigating() throws Exception {
		ParkingsMapActivity a = AppRobot.located();
		// Latitude 39.918 against the default 39.915 is 0.003 degrees, about 333 m.
		a.navigateTo(new GeoPoint(39918000, 116404000));
		AppRobot.waitFor(() -> a.routeFound);
		a.findViewById(R.id.navigationButton).performClick();
		return a;
	}

	/** A GPS fix metresNorth of point, after the fix interval, answered on the main looper. */
	private static void fix(ParkingsMapActivity a, GeoPoint point, int metresNorth) {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		// 6371229·π/180 is about 111,199 m per degree, so 55 m adds roughly 0.000495 degrees; the
		// longitude stays as given.
		double lat = point.getLatitudeE6() / 1E6 + metresNorth / (6371229 * Math.PI / 180);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(point.getLongitudeE6() / 1E6);
		// Stamped with the current elapsed-realtime value, which idleFor has just moved on.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(getMainLooper()).idle();
	}

	private static final class Session implements com.iflytek.speech.a {
		/**
		 * The test thread waits on done with a timeout, then reads batches and error.
		 */
		final List<String> batches = Collections.synchronizedList(new ArrayList<String>());
		final CountDownLatch done = new CountDownLatch(1);
		volatile SpeechError error;

		@Override
		public void a(ArrayList<byte[]> buffers, int percent, int begin, int end) {
			// Each batch is recorded as percent:begin-end followed by x and the buffer count,
			// matching the expected strings.
			batches.add(percent + ":" + begin + "-" + end + "x" + buffers.size());
		}

		@Override
		public void a(SpeechError e) {
			error = e;
			// An error also counts down, so await returns on failure as well as on success.
			done.countDown();
		}

		@Override
		public void a() {
			done.countDown();
		}
	}
}
