// Stand-in for the Baidu map SDK interface LocationListener, written for this project.
package com.baidu.mapapi;

import android.location.Location;

/** Receives fixes; a null location means the fix was lost. */
public interface LocationListener {
	void onLocationChanged(Location location);
}
