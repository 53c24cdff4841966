/*
 * One eagerly created instance holds the last known position, its map point and a parking list.
 * getParkingItems returns the list field itself, so callers fill or clear it in place, while the
 * two setters replace references that start as null.
 */
package com.tordalin.util.cache;

import com.baidu.mapapi.GeoPoint;
import com.tordalin.model.Position;
import com.tordalin.model.WebParkingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的位置缓存
 */
public final class LocationCache {

	private static LocationCache instance = new LocationCache();
	private Position position;
	private GeoPoint geoPoint;
	private List<WebParkingItem> parkingItems = new ArrayList<WebParkingItem>();

	public static LocationCache getInstance() {
		return instance;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	public List<WebParkingItem> getParkingItems() {
		return parkingItems;
	}
}
