/*
 * Process-wide store for city, position, parking lists and route data, shared through one
 * instance. Setters replace the stored reference and getters return the stored object itself, so
 * callers share one list instead of copies. MapRefreshHelper reads the position to compare
 * own-location updates and the route overlay to redraw a found route.
 */
package com.tordalin.util.cache;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKStep;
import com.baidu.mapapi.RouteOverlay;
import com.tordalin.model.ParkInfo;
import com.tordalin.model.Position;
import com.tordalin.model.WebParkingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用缓存
 */
public final class AppDataCache {
	/**
	 * Created eagerly, so getInstance creates a new object only if this field were ever null.
	 */
	private static AppDataCache instance = new AppDataCache();
	/**
	 * Unlike the list fields below, positions and position start as null until set, so callers
	 * must check before use.
	 */
	private List<Position> positions = null;
	private Position position = null;

	private List<WebParkingItem> webParkings = new ArrayList<WebParkingItem>();// 后台停车点数据
	private List<ParkInfo> parkInfos = new ArrayList<ParkInfo>();// 后台停车点实时数据
	private List<ParkInfo> nearbyParkInfos = new ArrayList<ParkInfo>();// 附近停车点实时信息
	private List<WebParkingItem> freeParkings = new ArrayList<WebParkingItem>();
	private List<WebParkingItem> baiduParkings = new ArrayList<WebParkingItem>();

	// 百度无状态停车点数据
	private List<ParkInfo> baiduParkInfos = new ArrayList<ParkInfo>();
	private String cityName;
	/**
	 * Read back by MapRefreshHelper.updateMap while the map activity reports a found route.
	 */
	private RouteOverlay routeOverlay;
	private GeoPoint location;
	private MKRoute route;
	private List<MKStep> routeSteps = new ArrayList<MKStep>();

	
	public RouteOverlay getRouteOverlay() {
		return routeOverlay;
	}
	
	public void setLocation(GeoPoint location) {
		this.location = location;
	}

	public void setRoute(MKRoute route) {
		this.route = route;
	}

	public void setRouteOverlay(RouteOverlay routeOverlay) {
		this.routeOverlay = routeOverlay;
	}

	
	/**
	 * The stored Position is what displayMyLocationOverlay compares new GPS points against.
	 */
	public void setPosition(Position position) {
		this.position = position;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	

	public void setPositions(List<Position> positions) {
		this.positions = positions;
	}

	

	public List<MKStep> getSteps() {
		return routeSteps;
	}
	
	/**
	 * Replaces the list reference; the list passed in is not copied, so later changes to it show
	 * here.
	 */
	public void setNearbyParkInfos(List<ParkInfo> parkInfos) {
		nearbyParkInfos = parkInfos;
	}
	
	public List<WebParkingItem> getFreeParkings() {
		return freeParkings;
	}


	public void setWebParkings(List<WebParkingItem> webParkings) {
		this.webParkings = webParkings;
	}
	
	public String getCityName() {
		return cityName;
	}
	
	public void setParkInfos(List<ParkInfo> parkInfos) {
		this.parkInfos = parkInfos;
	}
	
	public Position getPosition() {
		return position;
	}

	
	/**
	 * Stores the given reference as is, and passing null makes getBaiduParkings return null.
	 */
	public void setBaiduParkings(List<WebParkingItem> baiduParkings) {
		this.baiduParkings = baiduParkings;
	}

	/**
	 * 返回百度无状态停车点数据
	 * @return the baiduParkInfos
	 */
	public List<ParkInfo> getBaiduParkInfos() {
		// Returns the live list rather than a snapshot, so callers that modify it change the
		// cached list.
		return baiduParkInfos;
	}

	/**
	 * 设置百度无状态停车点数据
	 * @param baiduParkInfos the baiduParkInfos to set
	 */
	public void setBaiduParkInfos(List<ParkInfo> baiduParkInfos) {
		this.baiduParkInfos = baiduParkInfos;
	}
	
	/**
	 * Synchronized so concurrent first calls cannot create two caches.
	 */
	public synchronized static AppDataCache getInstance() {
		if (instance == null) {
			instance = new AppDataCache();
		}
		return instance;
	}
	
	public List<Position> getPositions() {
		return positions;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller change the cache.
	 */
	public List<ParkInfo> getNearbyParkInfos() {
		return nearbyParkInfos;
	}

	public List<WebParkingItem> getWebParkings() {
		return webParkings;
	}

	public List<ParkInfo> getParkInfos() {
		return parkInfos;
	}
	
	public List<WebParkingItem> getBaiduParkings() {
		return baiduParkings;
	}
}
