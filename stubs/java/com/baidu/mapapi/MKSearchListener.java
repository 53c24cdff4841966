// Stand-in for the Baidu map SDK interface MKSearchListener, written for this project.
package com.baidu.mapapi;

/** Receives MKSearch answers on the main thread; error 0 means a result came. */
public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo res, int error);

	void onGetPoiResult(MKPoiResult res, int type, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult res, int error);
}
