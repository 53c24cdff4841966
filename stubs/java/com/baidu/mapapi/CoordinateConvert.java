// Stand-in for the Baidu map SDK class CoordinateConvert, written for this project.
package com.baidu.mapapi;

/** Converts GCJ-02 points to Baidu's BD-09. */
public class CoordinateConvert {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	/** The public GCJ-02 to BD-09 formula, rounded to micro-degrees. */
	public static GeoPoint fromGcjToBaidu(GeoPoint gcj) {
		double x = gcj.getLongitudeE6() / 1E6;
		double y = gcj.getLatitudeE6() / 1E6;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		double lng = z * Math.cos(theta) + 0.0065;
		double lat = z * Math.sin(theta) + 0.006;
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lng * 1E6));
	}

	/** fromGcjToBaidu here already returns the plain point: this gives a copy of it. */
	public static GeoPoint bundleDecode(GeoPoint p) {
		return new GeoPoint(p.getLatitudeE6(), p.getLongitudeE6());
	}
}
