/*
 * Hands position fixes from the Baidu location manager to a LocationCallback. Either search method
 * stores the callback, sets the interval and providers on the manager taken from the BMapManager,
 * and registers this object for updates; stop unregisters it. A fix arrives as latitude and
 * longitude, and a null location arrives as a GPS timeout.
 */
package com.tordalin.baidu;

import android.content.Context;
import android.location.Location;

import com.normelor.platform.Logger;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;

public class GPSLocationManager implements LocationListener{
	//地理位置管理
	private MKLocationManager locationManager;
	private BMapManager mapManager;
	//回调
	private LocationCallback listener;
	private Context context;
	private final String tag = "GPSLocationManager";
	/** 初始化常规地图*/
	public GPSLocationManager(Context context){
		this.context = context;
		mapManager = new BMapManager(context);
	}
	/**停止查询gps*/
	public final void stop(){
		// locationManager is set only by a search method, so calling stop before any search does
		// nothing.
		if(null != locationManager){
			locationManager.removeUpdates(this); 
		}
	}
	/**使用网络或者gps查询*/
	public final void searchLocation(LocationCallback listener){
		Logger.debug(tag, "---searchLocation---");
		this.listener = listener;
		locationManager = mapManager.getLocationManager();
		locationManager.setNotifyInternal(5, 3);
		locationManager.enableProvider(1);
		locationManager.enableProvider(0);
		locationManager.requestLocationUpdates(this);
	}
	/**查询gps*/
	public final void searchLocationByGps(LocationCallback listener){
		Logger.debug(tag, "---searchLocationByGps---");
		this.listener = listener;
		locationManager = mapManager.getLocationManager();
		locationManager.setNotifyInternal(6, 3);
		// Unlike searchLocation, this switches provider 1 off and leaves only provider 0 on.
		locationManager.disableProvider(1);
		locationManager.enableProvider(0);
		locationManager.requestLocationUpdates(this);
	}
	
	@Override
	public void onLocationChanged(Location location) {
		Logger.debug(tag, "---onLocationChanged---");
		// A search method has to run first, because listener stays null until then.
		if(null != location){
			listener.onLocationChanged(location.getLatitude(), location.getLongitude());
		}else{
			listener.onGpsTimeout();
		}
	}
}
