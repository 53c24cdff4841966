/*
 * These tests drive map touches and marker taps on the parking map. touch() dispatches
 * MotionEvents to the map view at the current uptime, and hold() advances the main looper past the
 * long-press timeout. A long press opens a ParkingDialog, and its OK button resets navigation,
 * replaces the parkings handler and searches around the pressed point. A marker tap opens the info
 * panel and records the marker in MapCache; the panel's select button then searches around the
 * marker. The last test builds a SitesOverlay by hand to check how snippets become levels and how
 * long titles wrap.
 */
package com.tordalin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.tordalin.baidu.overlay.SitesOverlay;
import com.tordalin.ui.ParkingsMapActivity;
import com.tordalin.ui.handler.ParkingsHandler;
import com.tordalin.ui.view.ParkingDialog;
import com.tordalin.util.cache.AppDataCache;
import com.tordalin.util.cache.MapCache;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PointSearchTest {

	@Test
	public void longPressThenOkSearchesParkingsAroundThatPoint() throws Exception {
		ParkingsMapActivity a = AppRobot.located();
		// Navigation and route state are set first so the test can see OK clear them.
		a.setNavigating(true);
		a.routeFound = true;
		ParkingsHandler oldHandler = a.parkingsHandler;
		// 故宫博物院 in the place table: 北京市东城区景山前路4号
		Point p = a.mapView.getProjection().toPixels(new GeoPoint(39922187, 116404000), null);
		// Converting the pixel back to a GeoPoint gives the expected centre after pixel rounding.
		GeoPoint pressed = a.mapView.getProjection().fromPixels(p.x, p.y);
		touch(a, MotionEvent.ACTION_DOWN, p.x, p.y);
		// DOWN with no UP, then time past the long-press timeout, counts as a long press.
		hold();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ParkingDialog);
		dialog.findViewById(R.id.parkingDialogOk).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(a.navigating);
		assertFalse(a.routeFound);
		assertNotSame(oldHandler, a.parkingsHandler);
		String address = "北京市东城区景山前路";
		// The search is done when the cached position carries the street address and the progress
		// dialog has closed.
		AppRobot.waitFor(() -> address.equals(AppDataCache.getInstance().getPosition().getName())
				&& !a.progressView.isShowing());
		assertNear(pressed, a.mapView.getMapCenter());
		// The level 5 marker is the search centre, titled with the resolved address.
		OverlayItem centre = AppRobot.markers(a).stream().filter(i -> "5".equals(i.getSnippet())).findFirst().get();
		assertEquals(address, centre.getTitle());
		assertNear(pressed, centre.getPoint());
	}

	@Test
	public void longPressNeedsTheLastPressHeldWithin20px() throws Exception {
		ParkingsMapActivity a = AppRobot.launch();
		touch(a, MotionEvent.ACTION_DOWN, 100, 100);
		touch(a, MotionEvent.ACTION_MOVE, 121, 100);
		// Moving 21 px away cancels the press even though the finger comes back to the start.
		touch(a, MotionEvent.ACTION_MOVE, 100, 100);
		hold();
		touch(a, MotionEvent.ACTION_DOWN, 100, 100);
		// A press released before the timeout is no long press.
		touch(a, MotionEvent.ACTION_UP, 100, 100);
		hold();
		assertEquals(0, parkingDialogs());
		touch(a, MotionEvent.ACTION_DOWN, 100, 100);
		// A move of 20 px on each axis still counts as held.
		touch(a, MotionEvent.ACTION_MOVE, 120, 80);
		hold();
		assertEquals(1, parkingDialogs());
		touch(a, MotionEvent.ACTION_DOWN, 100, 100);
		touch(a, MotionEvent.ACTION_UP, 100, 100);
		// Only the latest press counts: the earlier released press does not stop the press at
		// 200,300.
		touch(a, MotionEvent.ACTION_DOWN, 200, 300);
		hold();
		assertEquals(2, parkingDialogs());
	}

	@Test
	public void markerTapShowsPanelAndSelectSearchesAroundIt() throws Exception {
		ParkingsMapActivity a = AppRobot.located();
		OverlayItem item = AppRobot.markers(a).stream().filter(i -> "1".equals(i.getSnippet())).findFirst().get();
		tapOn(a, item.getPoint());
		assertEquals(View.VISIBLE, a.infoPanel.getVisibility());
		// Newlines are stripped because long titles are wrapped in the panel.
		assertEquals(item.getTitle(), title(a).replace("\n", ""));
		assertEquals(item.getPoint(), MapCache.getInstance().getSelectedPoint());
		assertEquals(1, MapCache.getInstance().getSelectedLevel());
		assertEquals(item.getTitle(), MapCache.getInstance().getSelectedTitle());
		// Tapping away from any marker hides the panel.
		tap(a, 5, 5);
		assertEquals(View.GONE, a.infoPanel.getVisibility());
		tapOn(a, item.getPoint());
		assertEquals(View.VISIBLE, a.infoPanel.getVisibility());
		// Select searches around the marker kept in MapCache, which becomes the new centre.
		a.infoPanel.findViewById(R.id.selectBussiness).performClick();
		AppRobot.waitFor(() -> item.getTitle().equals(AppDataCache.getInstance().getPosition().getName())
				&& !a.progressView.isShowing());
		assertNear(item.getPoint(), a.mapView.getMapCenter());
	}

	@Test
	public void oneCharSnippetIsTheLevelAndTitlesOver9CharsWrap() throws Exception {
		ParkingsMapActivity a = AppRobot.launch();
		SitesOverlay overlay = new SitesOverlay(a.getResources().getDrawable(R.drawable.position_grey), a);
		GeoPoint point = new GeoPoint(39915000, 116404000);
		overlay.addItem(new OverlayItem(point, "1234567890", "12"));
		overlay.addItem(new OverlayItem(point, "123456789", "3"));
		overlay.addItem(new OverlayItem(point, "", ""));
		// The snippet "12" has two characters, so it is not a level and the selected level is -1.
		overlay.onTap(0);
		assertEquals(-1, MapCache.getInstance().getSelectedLevel());
		// The ten-character title is wrapped after nine characters for display, while MapCache
		// keeps it whole.
		assertEquals("123456789\n0", title(a));
		assertEquals("1234567890", MapCache.getInstance().getSelectedTitle());
		a.infoPanel.findViewById(R.id.selectBussiness).performClick();
		// With level -1, select starts no search: no position is cached and no progress is shown.
		assertNull(AppDataCache.getInstance().getPosition());
		assertFalse(a.progressView.isShowing());
		overlay.onTap(1);
		assertEquals(3, MapCache.getInstance().getSelectedLevel());
		// Nine characters fit without a wrap.
		assertEquals("123456789", title(a));
		overlay.onTap(2);
		assertEquals(-1, MapCache.getInstance().getSelectedLevel());
		// An empty title is replaced by a fixed label.
		assertEquals("车库搜索点", title(a));
	}

	/** Located, with both parking sources (Baidu and web) answered and drawn. */
	private static String title(ParkingsMapActivity a) {
		return ((TextView) a.infoPanel.findViewById(R.id.title)).getText().toString();
	}

	private static long parkingDialogs() {
		// Shown dialogs pile up over the test, so the count grows from 1 to 2.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ParkingDialog).count();
	}

	private static void assertNear(GeoPoint expected, GeoPoint actual) {
		assertEquals(expected.getLatitudeE6(), actual.getLatitudeE6(), 1);
		assertEquals(expected.getLongitudeE6(), actual.getLongitudeE6(), 1);
	}

	private static void touch(ParkingsMapActivity a, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, with no meta state.
		a.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void tap(ParkingsMapActivity a, int x, int y) {
		touch(a, MotionEvent.ACTION_DOWN, x, y);
		touch(a, MotionEvent.ACTION_UP, x, y);
	}

	/** Markers are bottom-anchored: tap just above the point. */
	private static void tapOn(ParkingsMapActivity a, GeoPoint point) {
		Point p = a.mapView.getProjection().toPixels(point, null);
		tap(a, p.x, p.y - 5);
	}

	private static void hold() {
		// The extra 50 ms makes sure the posted long-press callback has run.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
	}
}
