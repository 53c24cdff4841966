/*
 * One eagerly created instance is shared by every caller of getInstance. Each setter overwrites
 * one field with no checks, and nothing here resets point, level and title together, so they agree
 * only when callers set all three.
 */
package com.tordalin.util.cache;

import com.baidu.mapapi.GeoPoint;

/**
 * 地图上选中的停车点：坐标、繁忙等级（未选中为 -1）、名称
 */
public final class MapCache {

	private static MapCache instance = new MapCache();
	private GeoPoint selectedPoint;
	private int selectedLevel = -1;
	private String selectedTitle;

	public static MapCache getInstance() {
		return instance;
	}

	public GeoPoint getSelectedPoint() {
		return selectedPoint;
	}

	public void setSelectedPoint(GeoPoint selectedPoint) {
		this.selectedPoint = selectedPoint;
	}

	public int getSelectedLevel() {
		return selectedLevel;
	}

	public void setSelectedLevel(int selectedLevel) {
		this.selectedLevel = selectedLevel;
	}

	public String getSelectedTitle() {
		return selectedTitle;
	}

	public void setSelectedTitle(String selectedTitle) {
		this.selectedTitle = selectedTitle;
	}
}
