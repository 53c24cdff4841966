// Stand-in for the Baidu map SDK class Projection, written for this project.
package com.baidu.mapapi;

import android.graphics.Point;

/**
 * A flat projection around the map centre, which sits in the middle of the view: x grows east,
 * y grows south, and one pixel covers 156543.034 * cos(centre latitude) / 2^zoom metres.
 */
public class Projection {
	/** Metres in one degree of latitude (and of longitude on the equator). */
	static final double METRES_PER_DEGREE = 6378137.0 * Math.PI / 180.0;

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint c = mapView.getMapCenter();
		double mpp = metresPerPixel();
		double east = (in.getLongitudeE6() - c.getLongitudeE6()) / 1E6 * metresPerDegreeLng(c);
		double north = (in.getLatitudeE6() - c.getLatitudeE6()) / 1E6 * METRES_PER_DEGREE;
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + east / mpp);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - north / mpp);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = mapView.getMapCenter();
		double mpp = metresPerPixel();
		double east = (x - mapView.getWidth() / 2.0) * mpp;
		double north = (mapView.getHeight() / 2.0 - y) * mpp;
		double lat = c.getLatitudeE6() / 1E6 + north / METRES_PER_DEGREE;
		double lng = c.getLongitudeE6() / 1E6 + east / metresPerDegreeLng(c);
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lng * 1E6));
	}

	public float metersToEquatorPixels(float metres) {
		return (float) (metres / metresPerPixel());
	}

	private double metresPerPixel() {
		double lat = Math.toRadians(mapView.getMapCenter().getLatitudeE6() / 1E6);
		return 156543.034 * Math.cos(lat) / Math.pow(2, mapView.getZoomLevel());
	}

	private static double metresPerDegreeLng(GeoPoint at) {
		return METRES_PER_DEGREE * Math.cos(Math.toRadians(at.getLatitudeE6() / 1E6));
	}

	/** Flat distance in metres, longitude scaled at the mean latitude of the two points. */
	static double distance(GeoPoint a, GeoPoint b) {
		double meanLat = Math.toRadians((a.getLatitudeE6() + b.getLatitudeE6()) / 2E6);
		double east = (b.getLongitudeE6() - a.getLongitudeE6()) / 1E6 * METRES_PER_DEGREE * Math.cos(meanLat);
		double north = (b.getLatitudeE6() - a.getLatitudeE6()) / 1E6 * METRES_PER_DEGREE;
		return Math.sqrt(east * east + north * north);
	}
}
