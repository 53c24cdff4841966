package com.tordalin.baidu;

/**
 * 定位回调：GPSLocationManager 得到位置或失去 GPS 时调用。
 */
public interface LocationCallback {

	/** 得到位置，纬度、经度为 Double 或 String */
	void onLocationChanged(Object latValue, Object lngValue);

	/** 定位失败或 GPS 信号丢失 */
	void onGpsTimeout();
}
