/*
 * Receives Baidu search results from SearchResultListener; driving routes arrive here only when
 * the search returned no error and a result.
 */
package com.tordalin.baidu;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;

/**
 * 百度搜索结果回调：逆地址、周边停车场、驾车路线。
 */
public interface SearchResultCallback {

	void onGetAddrResult(MKAddrInfo res, int error);

	void onGetPoiResult(MKPoiResult res, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult res);
}
