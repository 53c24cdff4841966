/*
 * Covers the map screen after AppRobot has located it: the address line, the radius ring and which
 * marker levels are drawn, the my-location bubble, the exit dialog, a second launch, and how pages
 * of a Baidu POI search are merged. Helpers read state back from the map: ring reads
 * RadiusOverlay's private radius by reflection, levels lists each marker's snippet, and kinds
 * turns those into a sorted string of distinct values. Two tests call DistanceUtil and
 * ParkingsInfoUtil directly on caches filled by hand after resetCaches.
 */
package com.tordalin;

import static com.tordalin.AppRobot.markers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;
import com.tordalin.baidu.overlay.BubbleOverlay;
import com.tordalin.baidu.overlay.RadiusOverlay;
import com.tordalin.baidu.overlay.SitesOverlay;
import com.tordalin.model.ParkInfo;
import com.tordalin.model.WebParkingItem;
import com.tordalin.ui.ParkingsMapActivity;
import com.tordalin.util.DistanceUtil;
import com.tordalin.util.ParkingsInfoUtil;
import com.tordalin.util.cache.AppDataCache;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

	@Test
	public void startLocatesShowsTheAddressAndParkingsOfBothSources() throws Exception {
		ParkingsMapActivity a = AppRobot.located();
		// The reverse-geocoded address follows a fixed prefix and is cut as the address test below
		// pins.
		assertEquals("当前位置北京市东城区南池子路", text(a, R.id.addressText));
		assertEquals(View.GONE, a.findViewById(R.id.locatingPanel).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.seekBar).getVisibility());
		// With the slider untouched the ring's radius is 1000.
		assertEquals(1000, ring(a));
		// Digits 0 to 4 are parking levels and 5 the centre marker, so every level shows up at
		// least once.
		assertEquals("012345", kinds(a));
		// the next start opens the map on the centre saved by this one
		GeoPoint centre = a.mapView.getMapCenter();
		// launch resets AppDataCache, LocationCache and MapCache but not PersistUtil's
		// preferences, which is where the second activity's centre must come from.
		assertEquals(centre, AppRobot.launch().mapView.getMapCenter());
	}

	@Test
	public void myLocationButtonCentresOnTheFixWithABubble() throws Exception {
		ParkingsMapActivity a = AppRobot.located();
		// Pressing the button first makes the next fix recentre the map and put a bubble there.
		a.findViewById(R.id.myLocationButton).performClick();
		AppRobot.fix(a, 39.9212, 116.4155);
		AppRobot.waitFor(() -> bubble(a) != null);
		GeoPoint me = bubble(a).getItem(0).getPoint();
		// Degrees are scaled by a million into ints, so 39.9212 becomes 39921200, compared with a
		// tolerance of 1 for rounding.
		assertEquals(39921200, me.getLatitudeE6(), 1);
		assertEquals(116415500, me.getLongitudeE6(), 1);
		assertEquals(me, a.mapView.getMapCenter());
		assertEquals("当前位置北京市东城区王府井路", text(a, R.id.addressText));
		// A tap at the bubble's own point returns true and fills the panel title, which ends in a
		// space.
		assertTrue(bubble(a).onTap(me, a.mapView));
		assertEquals("我在这里 ", text(a, R.id.itemTitle));
	}

	@Test
	public void radiusSliderRedrawsTheRingWithTheParkingsInsideIt() throws Exception {
		ParkingsMapActivity a = AppRobot.located();
		int all = markers(a).size();
		// Progress 0 with fromUser true, as a drag to the far left reports, shrinks the ring from
		// 1000 to 500.
		a.onProgressChanged((SeekBar) a.findViewById(R.id.seekBar), 0, true);
		assertEquals(500, ring(a));
		List<String> kept = levels(a);
		// The smaller ring must drop some markers yet keep more than one.
		assertTrue(kept.size() > 1 && kept.size() < all);
		GeoPoint c = a.mapView.getMapCenter();
		float[] d = new float[1];
		for (OverlayItem m : markers(a)) {
			// E6 values are divided by 1e6 back to degrees and measured with the platform's
			// distanceBetween; every marker, the centre one included, must lie within 500 m.
			Location.distanceBetween(c.getLatitudeE6() / 1e6, c.getLongitudeE6() / 1e6,
					m.getPoint().getLatitudeE6() / 1e6, m.getPoint().getLongitudeE6() / 1e6, d);
			assertTrue(d[0] <= 500);
		}
		// a later refresh (the Baidu list again) keeps the slider's range
		send(a, 9, new ArrayList<>(AppDataCache.getInstance().getBaiduParkings()));
		assertEquals(500, ring(a));
		// Same snippets in the same order: the refresh kept the 500 m filter instead of bringing
		// back every marker.
		assertEquals(kept, levels(a));
	}

	@Test
	public void exitAsksFirstThenReleasesLocationAndFinishes() throws Exception {
		ParkingsMapActivity a = AppRobot.located();
		// This click registers a location listener, so the test can later see exit remove it.
		a.findViewById(R.id.myLocationButton).performClick();
		ShadowLocationManager device = shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE));
		assertFalse(device.getLocationUpdateListeners().isEmpty());
		// Back is consumed and only shows the confirmation dialog; the activity keeps running.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(a.infoDialog, ShadowDialog.getLatestDialog());
		a.infoDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// idle runs whatever the click queued before the dialog is checked.
		idle();
		assertFalse(a.infoDialog.isShowing());
		// Menu item 4 reopens the same dialog object.
		shadowOf(a).clickMenuItem(4);
		assertTrue(a.infoDialog.isShowing());
		assertFalse(a.isFinishing());
		a.infoDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(a.infoDialog.isShowing());
		assertTrue(a.isFinishing());
		// Confirming exit also removes every location listener.
		assertTrue(device.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void launcherStartedAgainAfterExitDrawsItsOwnMap() throws Exception {
		// The first activity is finished through a confirmed exit before the second is built.
		ParkingsMapActivity first = AppRobot.located();
		shadowOf(first).clickMenuItem(4);
		first.infoDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Built directly, not through launch, so resetCaches is not called between the two runs.
		ParkingsMapActivity a = Robolectric.buildActivity(ParkingsMapActivity.class).setup().get();
		AppRobot.fix(a, 39.9212, 116.4155);
		// A level-1 marker and a closed progress view show the new activity drew its own parkings
		// after the fix.
		AppRobot.waitFor(() -> levels(a).contains("1") && !a.progressView.isShowing());
		assertEquals("当前位置北京市东城区王府井路", text(a, R.id.addressText));
		assertEquals(39921200, a.mapView.getMapCenter().getLatitudeE6(), 1);
	}

	@Test
	public void addressIsCutAfterTheProvinceAndAtTheRoad() throws Exception {
		ParkingsMapActivity a = AppRobot.located();
		a.findViewById(R.id.myLocationButton).performClick();
		// Province dropped and the text cut after 路, so 385号 goes.
		assertEquals("当前位置广州市天河区天河路", address(a, "广东省广州市天河区天河路385号", 0));
		// No 路, so only the province is dropped and 9号 stays.
		assertEquals("当前位置杭州市西湖区文三街9号", address(a, "浙江省杭州市西湖区文三街9号", 0));
		// 自治区 is kept, but the cut after 路 still happens.
		assertEquals("当前位置内蒙古自治区呼和浩特市新城区中山路", address(a, "内蒙古自治区呼和浩特市新城区中山路8号", 0));
		// With no 市, nothing is removed: province and number both stay.
		assertEquals("当前位置广东省某县中山路8号", address(a, "广东省某县中山路8号", 0));
		// A non-zero error with a null address leaves only the prefix.
		assertEquals("当前位置", address(a, null, 100));
	}

	@Test
	public void levelsPickMarkerColours() throws Exception {
		ParkingsMapActivity a = AppRobot.located();
		int[] colour = {R.drawable.position_grey, R.drawable.position_orange, R.drawable.position_green,
				R.drawable.position_yellow, R.drawable.position_red};
		for (Overlay o : a.mapView.getOverlays()) {
			// Overlays whose first item has snippet 5 hold the centre marker and are skipped.
			if (o instanceof SitesOverlay && !"5".equals(((SitesOverlay) o).getItem(0).getSnippet())) {
				SitesOverlay s = (SitesOverlay) o;
				for (int i = 0; i < s.size(); i++) {
					// One drawable serves a whole SitesOverlay, so matching it for every item
					// proves each overlay holds a single level, whose index picks the colour.
					int level = Integer.parseInt(s.getItem(i).getSnippet());
					assertEquals(colour[level], shadowOf(s.drawable).getCreatedFromResId());
				}
			}
		}
	}

	@Test
	public void distancesAreInMetresAndTheRadiusLimitIsInclusive() throws Exception {
		// Arguments go longitude then latitude; 0.01 degrees of latitude is about 1112 m.
		assertEquals(1112, DistanceUtil.calculateDistance(116.4, 39.9, 116.4, 39.91), 0.5);
		AppRobot.resetCaches();
		AppDataCache c = AppDataCache.getInstance();
		// All three parkings share one point, so only the stored distances 500, 501 and 20 m set
		// them apart.
		for (float metres : new float[] {500, 501, 20}) {
			WebParkingItem w = parking(116.4, 39.9);
			c.getFreeParkings().add(w);
			c.getNearbyParkInfos().add(new ParkInfo(w, metres));
		}
		// 500 is kept and 501 dropped, so the limit is inclusive; the result follows the
		// free-parking list order, 500 before 20, not distance order.
		assertEquals(Arrays.asList(c.getFreeParkings().get(0), c.getFreeParkings().get(2)),
				ParkingsInfoUtil.getParksWithinMiles(500));
	}

	@Test
	public void baiduPagesAreMergedAndAFailedSearchKeepsTheWebParkings() throws Exception {
		ParkingsMapActivity a = AppRobot.located();
		// Three pages of one search arrive in order; 乙 is on two of them.
		a.locator.onGetPoiResult(page(0, 3, "甲", "乙"), 0);
		a.locator.onGetPoiResult(page(1, 3, "乙", "丙"), 0);
		a.locator.onGetPoiResult(page(2, 3, "丁"), 0);
		idle();
		List<String> names = new ArrayList<>();
		for (WebParkingItem w : AppDataCache.getInstance().getBaiduParkings()) {
			names.add(w.getShortName());
		}
		// 乙 appears once while 甲 and 乙, at the same point, both stay, so a shared point alone does
		// not merge entries.
		assertEquals(Arrays.asList("甲", "乙", "丙", "丁"), names);
		// Error 100 with no result: level 0 no longer shows while levels 1 to 5 remain drawn.
		a.locator.onGetPoiResult(null, 100);
		idle();
		assertEquals("12345", kinds(a));
		// with no web list either, the user is told
		a.resetSearch();
		a.locator.onGetPoiResult(null, 100);
		idle();
		assertEquals("数据信息获取失败！", ShadowToast.getTextOfLatestToast());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * idle handles the message on the main looper before send returns.
	 */
	private static void send(ParkingsMapActivity a, int what, Object obj) {
		a.parkingsHandler.sendMessage(Message.obtain(a.parkingsHandler, what, obj));
		idle();
	}

	private static String text(ParkingsMapActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Feeds a reverse-geocode result straight to the locator and returns what the address view
	 * then shows.
	 */
	private static String address(ParkingsMapActivity a, String addr, int error) {
		MKAddrInfo info = new MKAddrInfo();
		info.strAddr = addr;
		a.locator.onGetAddrResult(info, error);
		return text(a, R.id.addressText);
	}

	private static BubbleOverlay bubble(ParkingsMapActivity a) {
		for (Overlay o : a.mapView.getOverlays()) {
			if (o instanceof BubbleOverlay) {
				return (BubbleOverlay) o;
			}
		}
		return null;
	}

	/**
	 * radius is private in RadiusOverlay, so it is read by reflection; -1 means no ring is on the
	 * map.
	 */
	private static int ring(ParkingsMapActivity a) throws Exception {
		Field radius = RadiusOverlay.class.getDeclaredField("radius");
		radius.setAccessible(true);
		for (Overlay o : a.mapView.getOverlays()) {
			if (o instanceof RadiusOverlay) {
				return radius.getInt(o);
			}
		}
		return -1;
	}

	/** The snippets (levels; 5 the centre) of the markers, in drawing order. */
	private static List<String> levels(ParkingsMapActivity a) {
		List<String> levels = new ArrayList<>();
		for (OverlayItem item : markers(a)) {
			levels.add(item.getSnippet());
		}
		return levels;
	}

	private static String kinds(ParkingsMapActivity a) {
		// A TreeSet sorts and drops repeats: snippets 1, 5, 1, 3 become 135.
		return String.join("", new TreeSet<>(levels(a)));
	}

	/**
	 * GMapX takes the longitude and GMapY the latitude, as the values 116.4 and 39.9 show; the
	 * free level is always 1.
	 */
	private static WebParkingItem parking(double x, double y) {
		WebParkingItem w = new WebParkingItem();
		w.setShortName("P");
		w.setGMapX(x);
		w.setGMapY(y);
		w.setBerthFreeLevel(1);
		return w;
	}

	/** A page of a Baidu POI search. */
	private static MKPoiResult page(int index, int pages, String... names) throws Exception {
		ArrayList<MKPoiInfo> pois = new ArrayList<>();
		for (String name : names) {
			// Every POI sits at the same point, so only their names differ.
			pois.add(new MKPoiInfo(name, "", "", new GeoPoint(39915200, 116404300)));
		}
		// The (int, int, ArrayList) constructor is made accessible by reflection to build a page
		// with a given index and page count.
		Constructor<MKPoiResult> result = MKPoiResult.class.getDeclaredConstructor(int.class, int.class, ArrayList.class);
		result.setAccessible(true);
		return result.newInstance(index, pages, pois);
	}
}
