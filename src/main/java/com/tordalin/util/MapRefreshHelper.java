/*
 * Redraws the parking map held by one ParkingsMapActivity, whose mapView overlay list, infoPanel,
 * routeFound flag and hideProgress() it uses directly. updateMap clears every overlay, then
 * rebuilds in order: the cached route, the cached Baidu parking items, a radius ring and a center
 * marker, the searched parking items, and finally the selected park with its marker focused.
 * displaySitesOverlays drops markers by free level according to persisted hide switches, then
 * groups the rest into per-level overlays built by SitesOverlayBuilder. displayMyLocationOverlay
 * swaps the own-position marker only when the point differs from the cached Position.
 */
package com.tordalin.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.normelor.platform.Logger;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.RouteOverlay;
import com.tordalin.R;
import com.tordalin.baidu.overlay.BubbleOverlay;
import com.tordalin.baidu.overlay.RadiusOverlay;
import com.tordalin.baidu.overlay.SitesOverlay;
import com.tordalin.model.ParkInfo;
import com.tordalin.model.Position;
import com.tordalin.model.WebParkingItem;
import com.tordalin.ui.ParkingsMapActivity;
import com.tordalin.util.cache.AppDataCache;
import com.tordalin.util.cache.LocationCache;
import com.tordalin.util.cache.PersistUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新地图的辅助类
 */
public final class MapRefreshHelper {
	
	
	private static String logTag ="RefreshMapViewUtil";
	/**
	 * Shared between calls so that selectedOverlay and myLocationOverlay survive across redraws of
	 * the same activity.
	 */
	private static MapRefreshHelper instance;
	private ParkingsMapActivity activity;
	private SitesOverlay selectedOverlay;
	private BubbleOverlay myLocationOverlay;
	
	/**
	 * The context must be a ParkingsMapActivity, otherwise the cast throws ClassCastException.
	 */
	private MapRefreshHelper(Context context) {
		activity = (ParkingsMapActivity) context;
	}
	
	
	/**
	 * A context other than the kept activity (a new map activity) gets a new instance.
	 */
	public static MapRefreshHelper getInstance(Context context) {
		// Replacing the instance also drops the old selectedOverlay and myLocationOverlay, so a
		// new activity starts with no remembered markers.
		if (instance == null || instance.activity != context) {
			instance = new MapRefreshHelper(context);
		}
		return instance;
	}

	/**
	 *
	 * 将就近搜索的停车点们在地图上展现出来
	 *@param parksInfos
	 */
	private void displaySitesOverlays(List<WebParkingItem> parksInfos) {
		Logger.debug(logTag, "into  displaySitesOverlays() ");
		
		// Each flag defaults to false when unset, so nothing is hidden until the user turns a
		// switch on.
		boolean hiddenNoParksOverlay = PersistUtil.getInstance(activity).getBoolean("hidden_noParkings",false);
		boolean hiddenLessOverlay = PersistUtil.getInstance(activity).getBoolean("hidden_lessParkings", false);
		boolean hiddenBaiduOverlay = PersistUtil.getInstance(activity).getBoolean("hidden_baiduParkings", false);
		
		List<WebParkingItem> newPositionkInfos = new ArrayList<WebParkingItem>();
		// Level 3 is governed by hidden_lessParkings, level 4 by hidden_noParkings and level 0 by
		// hidden_baiduParkings; levels 1, 2 and any other value are always kept.
		for (int i = 0; i < parksInfos.size(); i++) {
			Logger.debug(" ParkingsInfoUtil ", "i =" + i + "  state = " + parksInfos.get(i).getBerthFreeLevel());
			if (parksInfos.get(i).getBerthFreeLevel() == 3) {
				if(!hiddenLessOverlay){
					newPositionkInfos.add(parksInfos.get(i));
				}else{
					continue;
				}
			} else if (parksInfos.get(i).getBerthFreeLevel() == 4) {
				if(!hiddenNoParksOverlay){
					newPositionkInfos.add(parksInfos.get(i));
				}else{
					continue;
				}
			} else if (parksInfos.get(i).getBerthFreeLevel() == 0){
				if(!hiddenBaiduOverlay){
					newPositionkInfos.add(parksInfos.get(i));
					Logger.debug(" ParkingsInfoUtil ", "add baidu " + i +String.valueOf(parksInfos.get(i)));
				}else{
					continue;
				}
			} else if (parksInfos.get(i).getBerthFreeLevel() == 1) {
				newPositionkInfos.add(parksInfos.get(i));
			} else {
				newPositionkInfos.add(parksInfos.get(i));
			}
		}
		Logger.debug(" ParkingsInfoUtil ", "newPositionkInfos size" + newPositionkInfos.size());
		// Always returns five overlays, one per level plus a default one, and some may be empty.
		List<SitesOverlay> parkingsOverlays = SitesOverlayBuilder.buildSitesOverlays(newPositionkInfos,activity);
	
		
		for (int i = 0; i < parkingsOverlays.size(); i++) {
			// Empty overlays are skipped so that no marker-less layers are added to the map.
			if (parkingsOverlays.get(i).size() > 0) {
				activity.mapView.getOverlays().add(parkingsOverlays.get(i));
				Logger.debug(logTag, "add overlay" + i + " drawable =" + parkingsOverlays.get(i).drawable);
			}
		}
		Logger.debug(logTag, "out  displaySitesOverlays() ");
	}
	
	/**
	 * 在地图上标记出我的位置
	 * @param geo
	 */
	public void displayMyLocationOverlay(GeoPoint geo) {
		boolean same = false;
		Logger.debug(logTag, "into-------displayMylocationOverlay()---------");
		Logger.debug(logTag, "into-------mapOverlaysSize =---------"
				+ activity.mapView.getOverlays());
		Position position = AppDataCache.getInstance().getPosition();
		// The check compares text, not numbers: cached X "116.4" and Y "39.9" give "116.439.9",
		// and longitudeE6 116400000 with latitudeE6 39900000 give 116.4 and 39.9, the same string,
		// so nothing is redrawn. A null position or geo counts as different.
		same = position != null && geo != null && checkPositionSame(
				String.valueOf(position.getgMapX()) + position.getgMapY(),
				String.valueOf(geo.getLongitudeE6() / 1E6) + (geo.getLatitudeE6() / 1E6));
		if (!same) {
			// When geo is null the old marker is still removed and none is added, which clears the
			// own-position marker.
			if (activity.mapView.getOverlays().contains(myLocationOverlay)) {
				activity.mapView.getOverlays().remove(myLocationOverlay);
			}
			if (geo != null) {
				Logger.debug(logTag,
						"into-------displayMylocationOverlay()------point ="
								+ geo);
				Drawable marker = activity.getResources().getDrawable(
						R.drawable.my_position);
				myLocationOverlay = new BubbleOverlay(marker,activity);
				OverlayItem overlayitem = new OverlayItem(geo, "我的位置 ", "6");
				myLocationOverlay.addItem(overlayitem);
				activity.mapView.getOverlays().add(myLocationOverlay);
				activity.mapView.invalidate();
			}
		}
		Logger.debug(logTag,
				"out-------displayMylocationOverlay()---------");
	}

	
	private boolean checkPositionSame(String cachedPosition, String currentPosition) {
		Logger.debug(logTag, "checkPositionSame()  " + cachedPosition + " :  " + currentPosition);
		if (cachedPosition.equals(currentPosition)) {
			Logger.debug(logTag, "checkPositionSame()  true");
			return true;
		}
		Logger.debug(logTag, "checkPositionSame()  false");
		return false;
	}
	
	/**
	 * 根据最新的中心点、停车点数据、搜索半径等信息 更新地图
	 *@param position 城市中心位置信息
	 *@param radius 搜索半径
	 *@param webParkingItems 周围搜索到的停车点数据
	 *@param selectedPark 地图中心点处的停车点数据
	 */
	public void updateMap(List<WebParkingItem> webParkingItems,int radius,ParkInfo selectedPark,Position position) {
		Logger.debug(logTag, "into updateMap() center ："  + " X ="
						+ position.getgMapX() + "y = "
						+ position.getgMapY());
		// Removing all overlays first keeps markers from earlier searches, including the
		// own-position marker, from piling up.
		activity.mapView.getOverlays().clear();
		// The route is taken from AppDataCache and re-added only while the activity reports a
		// found route.
		if(activity.routeFound){
			RouteOverlay routeOverlay = AppDataCache.getInstance().getRouteOverlay();
			if(routeOverlay!=null){
				activity.mapView.getOverlays().add(routeOverlay);
			}
		}
		activity.mapView.invalidate();
		// With no selected park there is nothing to show in the info panel.
		if (selectedPark == null) {
			activity.infoPanel.setVisibility(View.GONE);
		}
		// Cached Baidu items pass through the same level filter as the searched items, so
		// hidden_baiduParkings removes their level-0 markers.
		List<WebParkingItem> baiduParkingItems = LocationCache.getInstance().getParkingItems();
		displaySitesOverlays(baiduParkingItems);
		RadiusOverlay posiOverlay = OverlaysUtil.getInstance(activity).createPositionOverlay(position,radius);
		activity.mapView.getOverlays().add(posiOverlay);
		
		Logger.debug(logTag, "into  updateMap()  Radius = " + radius);
		Logger.debug(logTag, "center name = " + position.getName());
		
		Logger.debug(logTag, "into  displayCenterGeo() ");
		String centerX = position.getgMapX();
		String centerY = position.getgMapY();
		// GeoPoint takes latitude then longitude in millionths: Y "39.9" becomes 39900000 and X
		// "116.4" becomes 116400000, with the cast truncating any further digits.
		GeoPoint centerPoint = new GeoPoint((int)(Double.parseDouble(centerY)*1E6), (int)(Double.parseDouble(centerX)*1E6));
		activity.mapView.getController().setCenter(centerPoint);
		String latitudeE6 = ""+centerPoint.getLatitudeE6();
		String longitudeE6 = ""+centerPoint.getLongitudeE6();
		// The stored coordinates are the search center's, even when a selected park later
		// recenters the map.
		PersistUtil.getInstance(activity).putString("latitudeE6",latitudeE6);
		PersistUtil.getInstance(activity).putString("longitudeE6",longitudeE6);
		SitesOverlay overlay = OverlaysUtil.getInstance(activity).createCenterOverlay(position);
		activity.mapView.getOverlays().add(overlay);
		Logger.debug(logTag, "into  displayCenterGeo() ");
		
		// A null list skips only the searched markers; the center and radius overlays are already
		// in place.
		if (webParkingItems != null) {
		displaySitesOverlays(webParkingItems);
		}
		if (selectedPark != null) {
			Logger.debug(logTag, "into locaToAParking() parkInfo state +"
					+ selectedPark.getBusy());
			Logger.debug(logTag, "parkInfo googleX"
							+ selectedPark.getGoogleX());
			Logger.debug(logTag, "parkInfo googleY"
							+ selectedPark.getGoogleY());
			GeoPoint point = new GeoPoint((int) (selectedPark
					.getGoogleY() * 1E6),
					(int) (selectedPark.getGoogleX() * 1E6));
			// This second setCenter overrides the search center, so the view ends on the selected
			// park.
			activity.mapView.getController().setCenter(point);
			selectedOverlay = OverlaysUtil.getInstance(activity).createParkOverlay(selectedPark,activity);
			// Tapping and focusing the first item opens the park's bubble without user input.
			selectedOverlay.onTap(0);
			selectedOverlay.setFocus(selectedOverlay.getItem(0));
			activity.mapView.getOverlays().add(selectedOverlay);
			activity.mapView.invalidate();
			Logger.debug(logTag, "out locaToAParking()");
		}
		// Runs on every path, so the progress indicator is hidden once the redraw finishes.
		activity.hideProgress();
		Logger.debug(logTag, "out updateMap()");
	}
}
