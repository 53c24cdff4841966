// Stand-in for the Baidu map SDK class MapController, written for this project.
package com.baidu.mapapi;

/** Moves and zooms its MapView. */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point, mapView.getZoomLevel());
	}

	/** The stand-in does not animate: the map jumps to the point. */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

}
