/*
 * Posted by ParkingMapView on each touch-down with the long-press timeout as its delay. When it
 * runs, it decides whether the press counts as a long press and, if so, hands the map point under
 * the finger to the view's click listener.
 */
package com.tordalin.ui.view;

import android.view.MotionEvent;

import com.normelor.platform.Logger;
import com.baidu.mapapi.GeoPoint;

final class LongPressTask implements Runnable {

    final ParkingMapView mapView;
    private MotionEvent event;

    public LongPressTask(ParkingMapView mapView, MotionEvent e) {
    	this.mapView = mapView;
    	this.event = e;
    }

    @Override
    public final void run() {
        Logger.debug(ParkingMapView.logTag, "into run（）");
    	// pressCount counts pending tasks: each down adds one and each task removes one. With two
    	// quick downs the count is 2; the first task drops it to 1 and does nothing, and only the
    	// second can fire, and only if the finger is still down and has not moved.
    	this.mapView.pressCount--;
        if(mapView.pressCount <= 0 && !mapView.released && !mapView.moved) {
            // Uses the view's latest down coordinates rather than the event stored in this task.
            int x = mapView.downX;
            int y = mapView.downY;
            GeoPoint point = mapView.getProjection().fromPixels(x, y);
            Logger.debug(ParkingMapView.logTag, "touch poinit latidude:"+point.getLatitudeE6()+" longtitude:"+point.getLongitudeE6());
            mapView.mapClickListener.onMapClick(point);
            Logger.debug(ParkingMapView.logTag, "out run（）");
        }
    }
}
