// Stand-in for the Baidu map SDK class BMapManager, written for this project.
package com.baidu.mapapi;

import android.content.Context;

/** Entry point of the SDK; owns one MKLocationManager. */
public class BMapManager {
	private final Context context;
	private MKLocationManager locationManager;

	public BMapManager(Context context) {
		this.context = context;
	}

	public MKLocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = new MKLocationManager(context);
		}
		return locationManager;
	}

	/** Stops every location update that this manager's MKLocationManager delivers. */
	public void stop() {
		if (locationManager != null) {
			locationManager.removeAllUpdates();
		}
	}
}
