/*
 * Binds the radius seek bar to the map. While the user drags, the map ignores clicks. Each
 * progress change turns the progress into a search radius, stores it on the activity and redraws
 * the parks within it.
 */
package com.tordalin.ui.listener;

import android.content.Context;

import com.normelor.platform.Logger;
import com.tordalin.model.WebParkingItem;
import com.tordalin.ui.ParkingsMapActivity;
import com.tordalin.ui.view.ParkingMapView;
import com.tordalin.ui.wiget.SeekBarListener;
import com.tordalin.util.ParkingsInfoUtil;

import java.util.List;

public final class ParkingRadiusListener implements SeekBarListener {

	private ParkingMapView mapView;
	private ParkingsMapActivity activity;
	private static String logTag = "SeekBarListener ";

	public ParkingRadiusListener(Context context, ParkingMapView mapView) {
		super();
		this.mapView = mapView;
		this.activity = (ParkingsMapActivity) context;
	}

	@Override
	public final void onStartTrackingTouch() {
		mapView.setClickable(false);
	}

	@Override
	public final void onProgressChanged(int progress) {

		// All overlays are removed before updateMap draws the parks for the new radius.
		mapView.getOverlays().clear();
		// The radius grows by 10 per step from a base of 500: progress 0 gives 500, and progress
		// 50 gives 1000.
		int radius = 500 + progress * 10;
		List<WebParkingItem> webParkings = ParkingsInfoUtil.getParksWithinMiles(radius);

		// Stored on the activity, because ParkingsHandler reads searchRange when data arrives
		// later.
		activity.searchRange = radius;
		Logger.debug(logTag, "seekbar progress=" + progress);
		Logger.debug(logTag, "Circle radius =" + radius);

		activity.updateMap(webParkings, radius, null);
	}

	@Override
	public final void onStopTrackingTouch() {
		mapView.setClickable(true);
	}
}
