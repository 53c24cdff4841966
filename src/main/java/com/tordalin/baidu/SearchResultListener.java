/*
 * Implements MKSearchListener by passing address and POI results, error codes included, straight
 * to the SearchResultCallback given at construction. Driving-route results are checked first, and
 * the activity is used only to show a toast when a route search fails.
 */
package com.tordalin.baidu;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;

/**
 * 把 MKSearch 的结果转给搜索管理者。
 */
public final class SearchResultListener implements MKSearchListener {

	private Activity activity;
	private SearchResultCallback manager;

	public SearchResultListener(Activity activity, SearchResultCallback manager) {
		this.activity = activity;
		this.manager = manager;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		manager.onGetAddrResult(res, error);
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		// The POI result type is dropped; the callback receives only the result and the error
		// code.
		manager.onGetPoiResult(res, error);
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// 没有路线时只提示，不转给管理者
		if (error != 0 || res == null) {
			Toast.makeText(activity, "未找到驾车路线", Toast.LENGTH_LONG).show();
			return;
		}
		manager.onGetDrivingRouteResult(res);
	}
}
