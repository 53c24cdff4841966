package com.tordalin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;
import com.tordalin.ui.ParkingsMapActivity;
import com.tordalin.util.cache.AppDataCache;
import com.tordalin.util.cache.LocationCache;
import com.tordalin.util.cache.MapCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.ParkingServer;

/** Starts the app as the start command does: stand-in servers, fresh caches, the launcher activity. */
public final class AppRobot {

	public static final double LAT = 39.915, LNG = 116.404;
	private static ParkingServer server;

	public static ParkingServer server() throws Exception {
		if (server == null) {
			server = ParkingServer.start();
		}
		server.pointApp();
		return server;
	}

	/** The app keeps its state in singletons; each test starts from new ones. */
	public static void resetCaches() throws Exception {
		set(AppDataCache.class, null);
		set(LocationCache.class, LocationCache.class.getDeclaredConstructor().newInstance());
		set(MapCache.class, MapCache.class.getDeclaredConstructor().newInstance());
	}

	private static void set(Class<?> type, Object value) throws Exception {
		Field field = type.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, value);
	}

	/** The launcher activity, started with the servers up and no fix yet. */
	public static ParkingsMapActivity launch() throws Exception {
		server();
		resetCaches();
		return Robolectric.buildActivity(ParkingsMapActivity.class).setup().get();
	}

	/** The launcher activity after a fix at the default point, with its parkings drawn. */
	public static ParkingsMapActivity located() throws Exception {
		final ParkingsMapActivity activity = launch();
		fix(activity, LAT, LNG);
		waitFor(() -> AppDataCache.getInstance().getBaiduParkings().size() > 0
				&& AppDataCache.getInstance().getWebParkings().size() > 0 && !activity.progressView.isShowing());
		return activity;
	}

	/** Hands the stand-in device a GPS fix. */
	public static void fix(Context context, double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	/** Runs the main looper until the condition holds (answers come from server threads). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not reached");
	}

	/** Every marker on the map, in drawing order. */
	public static List<OverlayItem> markers(ParkingsMapActivity activity) {
		List<OverlayItem> items = new ArrayList<OverlayItem>();
		for (Overlay overlay : activity.mapView.getOverlays()) {
			if (overlay instanceof ItemizedOverlay) {
				for (int i = 0; i < ((ItemizedOverlay<?>) overlay).size(); i++) {
					items.add(((ItemizedOverlay<?>) overlay).getItem(i));
				}
			}
		}
		return items;
	}
}
