/*
 * Receives the map point of a long press detected by ParkingMapView.
 */
package com.tordalin.ui.view;

import com.baidu.mapapi.GeoPoint;

public interface MapClickListener {
    void onMapClick(GeoPoint geoPoint);
}
