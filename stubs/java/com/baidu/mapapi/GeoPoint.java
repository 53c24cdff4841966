// Stand-in for the Baidu map SDK class GeoPoint, written for this project.
package com.baidu.mapapi;

/** A point in micro-degrees (degrees times 1E6). */
public class GeoPoint {
	private final int latE6;
	private final int lngE6;

	public GeoPoint(int latE6, int lngE6) {
		this.latE6 = latE6;
		this.lngE6 = lngE6;
	}

	public int getLatitudeE6() {
		return latE6;
	}

	public int getLongitudeE6() {
		return lngE6;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GeoPoint)) {
			return false;
		}
		GeoPoint p = (GeoPoint) o;
		return p.latE6 == latE6 && p.lngE6 == lngE6;
	}

	/** The point as latE6,lngE6, for the app's logs. */
	@Override
	public String toString() {
		return latE6 + "," + lngE6;
	}
}
