// Stand-in for the Baidu map SDK class Overlay, written for this project.
package com.baidu.mapapi;

import android.graphics.Canvas;

/** Something drawn over the map; draws nothing and ignores taps unless overridden. */
public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
