// Stand-in for the Baidu map SDK class MKSearch, written for this project.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reverse geocoding, nearby POI search and driving routes. Places come from the table
 * /baidu/places.tsv (kind, name, address, phone, latE6, lngE6 in BD-09, tab separated);
 * routes are computed from the two points. Each request is answered later on the main
 * looper; a call returns 0 when it took the request and -1 when it did not.
 */
public class MKSearch {
	private static final int ERROR_NOT_FOUND = 1;
	private static final double GEOCODE_RADIUS = 5000;
	private static final double STEP_LENGTH = 300;
	private static final String DIRECTIONS = "北东南西";
	private static int poiPageCapacity = 10;
	private static List<Place> places;

	private Handler handler;
	private MKSearchListener listener;
	private List<MKPoiInfo> lastPois;
	private int lastCapacity;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return listener != null;
	}

	/** Answers the address of the nearest place within 5 km, or null with a non-zero error. */
	public int reverseGeocode(final GeoPoint pt) {
		if (listener == null || pt == null) {
			return -1;
		}
		Place nearest = null;
		double best = GEOCODE_RADIUS;
		for (Place place : places()) {
			double d = Projection.distance(pt, place.pt);
			if (d <= best) {
				best = d;
				nearest = place;
			}
		}
		final MKAddrInfo info = nearest == null ? null : new MKAddrInfo();
		if (info != null) {
			info.strAddr = nearest.address;
		}
		final MKSearchListener l = listener;
		post(() -> l.onGetAddrResult(info, info == null ? ERROR_NOT_FOUND : 0));
		return 0;
	}

	/** Answers the first page of the places whose kind or name holds the key, nearest first. */
	public int poiSearchNearBy(String key, GeoPoint pt, int radius) {
		if (listener == null || key == null || pt == null) {
			return -1;
		}
		lastPois = findPois(places(), key, pt, radius);
		lastCapacity = poiPageCapacity;
		if (lastPois.isEmpty()) {
			lastPois = null;
			final MKSearchListener l = listener;
			post(() -> l.onGetPoiResult(null, 0, ERROR_NOT_FOUND));
			return 0;
		}
		postPage(0);
		return 0;
	}

	public static void setPoiPageCapacity(int capacity) {
		poiPageCapacity = Math.max(1, capacity);
	}

	/** Answers another page of the last POI search. */
	public int goToPoiPage(int index) {
		if (listener == null || lastPois == null || index < 0 || index >= numPages()) {
			return -1;
		}
		postPage(index);
		return 0;
	}

	/** The stand-in has one way of driving: the policy changes nothing. */
	public int setDrivingPolicy(int policy) {
		return 0;
	}

	/** Answers a route from start.pt to end.pt; the cities are not needed. */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		if (listener == null || start == null || end == null || start.pt == null || end.pt == null) {
			return -1;
		}
		MKDrivingRouteResult res = null;
		if (!start.pt.equals(end.pt)) {
			MKRoutePlan plan = new MKRoutePlan(Collections.singletonList(buildRoute(start.pt, end.pt)));
			res = new MKDrivingRouteResult(start, Collections.singletonList(plan));
		}
		final MKDrivingRouteResult result = res;
		final MKSearchListener l = listener;
		post(() -> l.onGetDrivingRouteResult(result, result == null ? ERROR_NOT_FOUND : 0));
		return 0;
	}

	private int numPages() {
		return (lastPois.size() + lastCapacity - 1) / lastCapacity;
	}

	private void postPage(int index) {
		int from = index * lastCapacity;
		int to = Math.min(from + lastCapacity, lastPois.size());
		final MKPoiResult res = new MKPoiResult(index, numPages(), new ArrayList<MKPoiInfo>(lastPois.subList(from, to)));
		final MKSearchListener l = listener;
		post(() -> l.onGetPoiResult(res, 0, 0));
	}

	private void post(Runnable answer) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(answer);
	}

	/** The places within radius metres whose kind or name contains the key, nearest first. */
	static List<MKPoiInfo> findPois(List<Place> table, String key, final GeoPoint pt, int radius) {
		List<Place> found = new ArrayList<Place>();
		for (Place place : table) {
			if ((place.kind.contains(key) || place.name.contains(key)) && Projection.distance(pt, place.pt) <= radius) {
				found.add(place);
			}
		}
		found.sort(Comparator.comparingDouble(place -> Projection.distance(pt, place.pt)));
		List<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
		for (Place place : found) {
			pois.add(new MKPoiInfo(place.name, place.address, place.phone, place.pt));
		}
		return pois;
	}

	/**
	 * An L-shaped route: north or south to the end's latitude, then east or west to the end,
	 * each leg cut into steps of at most 300 m, and a last step on the end point.
	 */
	static MKRoute buildRoute(GeoPoint start, GeoPoint end) {
		GeoPoint corner = new GeoPoint(end.getLatitudeE6(), start.getLongitudeE6());
		List<MKStep> steps = new ArrayList<MKStep>();
		String north = end.getLatitudeE6() > start.getLatitudeE6() ? "北" : "南";
		String east = end.getLongitudeE6() > start.getLongitudeE6() ? "东" : "西";
		String last = addLeg(steps, start, corner, north, null);
		addLeg(steps, corner, end, east, last);
		steps.add(new MKStep(end, "到达终点"));
		return new MKRoute(start, steps);
	}

	/** Adds the steps of one straight leg; returns the direction driven last. */
	private static String addLeg(List<MKStep> steps, GeoPoint from, GeoPoint to, String direction, String previous) {
		double length = Projection.distance(from, to);
		if (Math.round(length) == 0) {
			return previous;
		}
		// a remainder under half a metre joins the step before it
		int count = Math.max(1, (int) Math.ceil((length - 0.5) / STEP_LENGTH));
		for (int i = 0; i < count; i++) {
			double at = i * STEP_LENGTH;
			double stepLength = i < count - 1 ? STEP_LENGTH : length - at;
			String text = "向" + direction + "行驶" + Math.round(stepLength) + "米";
			if (i == 0 && previous != null) {
				int turn = (DIRECTIONS.indexOf(direction) - DIRECTIONS.indexOf(previous) + 4) % 4;
				text = (turn == 1 ? "右转，" : "左转，") + text;
			}
			steps.add(new MKStep(interpolate(from, to, at / length), text));
		}
		return direction;
	}

	private static GeoPoint interpolate(GeoPoint a, GeoPoint b, double f) {
		double lat = a.getLatitudeE6() + (b.getLatitudeE6() - a.getLatitudeE6()) * f;
		double lng = a.getLongitudeE6() + (b.getLongitudeE6() - a.getLongitudeE6()) * f;
		return new GeoPoint((int) Math.round(lat), (int) Math.round(lng));
	}

	/** The place table, read once. */
	static synchronized List<Place> places() {
		if (places == null) {
			InputStream in = MKSearch.class.getResourceAsStream("/baidu/places.tsv");
			if (in == null) {
				throw new IllegalStateException("/baidu/places.tsv is not on the classpath");
			}
			List<Place> list = new ArrayList<Place>();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.isBlank() || line.startsWith("#")) {
						continue;
					}
					String[] f = line.split("\t");
					GeoPoint pt = new GeoPoint(Integer.parseInt(f[4].trim()), Integer.parseInt(f[5].trim()));
					list.add(new Place(f[0], f[1], f[2], f[3], pt));
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			places = list;
		}
		return places;
	}

	/** One row of the place table. */
	static final class Place {
		final String kind;
		final String name;
		final String address;
		final String phone;
		final GeoPoint pt;

		Place(String kind, String name, String address, String phone, GeoPoint pt) {
			this.kind = kind;
			this.name = name;
			this.address = address;
			this.phone = phone;
			this.pt = pt;
		}
	}
}
