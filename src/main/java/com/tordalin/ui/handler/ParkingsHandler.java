/*
 * Handles parking search results on the thread that owns this handler. Message 7 brings web
 * parking items, 9 brings Baidu items, 10 reports that the Baidu query failed, and 11 carries a
 * Position that is only logged. Web items have their coordinates converted to Baidu coordinates
 * first. Each list message stores the items and their ParkInfo form in AppDataCache and then calls
 * refreshMapByWebParkings, which rebuilds the nearby list and redraws the map within
 * activity.searchRange. The last web and Baidu lists are kept in fields, and the refresh treats a
 * null field as that source being absent.
 */
package com.tordalin.ui.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.normelor.platform.Logger;
import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.tordalin.model.ParkInfo;
import com.tordalin.model.Position;
import com.tordalin.model.WebParkingItem;
import com.tordalin.ui.ParkingsMapActivity;
import com.tordalin.util.ParkingsInfoUtil;
import com.tordalin.util.cache.AppDataCache;

import java.util.List;

public class ParkingsHandler extends Handler {

	private ParkingsMapActivity activity;
	private List<WebParkingItem> webParkings;
	private List<WebParkingItem> baiduParkings;
	private List<ParkInfo> webParkInfos;
	private List<ParkInfo> baiduParkInfos;

	/**
	 * The context must be a ParkingsMapActivity; any other context makes this cast throw
	 * ClassCastException.
	 */
	public ParkingsHandler(Context context) {
		super();
		this.activity = (ParkingsMapActivity) context;

	}

	/**
	 * When both lists are null, for example because web data never arrived and the Baidu query
	 * failed, only the seek bar and a failure toast are shown and the map is left untouched.
	 */
	private void refreshMapByWebParkings() {
		Logger.debug("ParkingsHandler", "into refreshMapByWebParkings()");
		boolean valid = false;

		if (webParkings == null && baiduParkings == null) {
			valid = false;
		} else {
			valid = true;
		}
		if (valid == false) {
			activity.showSeekBar();// 显示拖动条
			Toast.makeText(activity, "数据信息获取失败！", Toast.LENGTH_LONG).show();
			return;
		}

		activity.setSelectedPosition(AppDataCache.getInstance().getPosition());
		Logger.debug("ParkingsHandler", "searChName =" + AppDataCache.getInstance().getPosition().getName());

		Logger.debug("ParkingsHandler", "into clearPositionInfos() ");
		// The web field is only assigned in case 7, so null here means no web result has come in
		// yet; its cached items are cleared before filtering.
		if (webParkings == null) {

			AppDataCache.getInstance().getWebParkings().clear();
			AppDataCache.getInstance().getParkInfos().clear();
			Logger.debug("ParkingsHandler", "into clearPositionInfos() webPositionInfos =" + webParkings);
			Logger.debug("ParkingsHandler", "into clearPositionInfos() webParkInfos =" + AppDataCache.getInstance().getParkInfos());
		}

		if (baiduParkings == null) {
			AppDataCache.getInstance().getBaiduParkings().clear();
			AppDataCache.getInstance().getBaiduParkInfos().clear();
			Logger.debug("ParkingsHandler", "into clearPositionInfos() baiduPositionInfos =" + baiduParkings);
		}
		// The free list is emptied on every refresh and read back after filterMorePositions to
		// build the nearby list.
		AppDataCache.getInstance().getFreeParkings().clear();
		Logger.debug("ParkingsHandler", "out clearPositionInfos() ");

		ParkingsInfoUtil.filterMorePositions();
		List<ParkInfo> parkInfos = ParkingsInfoUtil.buildParkInfoList(AppDataCache.getInstance().getFreeParkings());

		AppDataCache.getInstance().setNearbyParkInfos(parkInfos);

		// This local variable shadows the field: it holds only the items within searchRange for
		// drawing and does not replace the stored full list.
		List<WebParkingItem> webParkings = ParkingsInfoUtil.getParksWithinMiles(activity.searchRange);
		activity.routeFound = false;
		activity.updateMap(webParkings, activity.searchRange, null);

		activity.showSeekBar();
		Logger.debug("ParkingsHandler", "out refreshMapByWebParkings()");
	}

	@Override
	public void handleMessage(Message msg) {
		// The refresh reads getPosition().getName(), so when no position is cached the message is
		// dropped after the progress view is dismissed.
		if (AppDataCache.getInstance().getPosition() == null) {
			activity.progressView.dismiss();
			return;
		}
		switch (msg.what) {
		case 7:
			Logger.debug("ParkingsHandler", "into Global.WEBPAGE_PARKINGS");
			// This is an unchecked cast: msg.obj must be a non-null List of WebParkingItem, or the
			// loop below throws.
			List<WebParkingItem> content = (List<WebParkingItem>) msg.obj;

			/* 坐标点转化成百度坐标 */

			for (int i = 0; i < content.size(); i++) {
				// Degrees are scaled to E6 integers with truncation toward zero: a GMapX of
				// 116.4041234 becomes 116404123.
				double longitude = content.get(i).getGMapX();
				int longitudeE6 = (int) (longitude * 1E6);
				double latitude = content.get(i).getGMapY();
				int latitudeE6 = (int) (latitude * 1E6);
				// GeoPoint takes latitude first: GMapY is the latitude and GMapX the longitude.
				// The write-back below keeps that mapping.
				GeoPoint point = new GeoPoint(latitudeE6, longitudeE6);
				// The GCJ result is passed through bundleDecode, and the E6 values are then
				// divided back to degrees. They overwrite the items in place, so the list sent in
				// msg.obj is itself modified.
				GeoPoint newGeoPoint = CoordinateConvert.fromGcjToBaidu(point);

				newGeoPoint = CoordinateConvert.bundleDecode(newGeoPoint);

				content.get(i).setGMapX(newGeoPoint.getLongitudeE6() / 1E6);
				content.get(i).setGMapY(newGeoPoint.getLatitudeE6() / 1E6);

			}

			// Keeping the list in the field lets later refreshes, including those triggered by
			// Baidu messages, see that web data exists.
			webParkings = content;
			webParkInfos = ParkingsInfoUtil.buildParkInfoList(content);

			/*
			 * 调用存储公共类，分别存储第三方站点信息封装ParkInfo类型list对象.
			 */
			AppDataCache.getInstance().getWebParkings().clear();
			AppDataCache.getInstance().getParkInfos().clear();
			Logger.debug("ParkingsHandler", "into saveWebParkingsInfo()");
			AppDataCache.getInstance().setWebParkings(content);
			AppDataCache.getInstance().setParkInfos(webParkInfos);
			Logger.debug("ParkingsHandler", "out saveWebParkingsInfo()");

			refreshMapByWebParkings();// 刷新地图上的网页停车数据，
			Logger.debug("ParkingsHandler", "out Global.WEBPAGE_PARKINGS");
			break;
		case 11:
			Logger.debug("ParkingsHandler", "into Global.LOCATEWEB_PARKINGS");
			// Only logs the position; nothing is stored or redrawn for this message.
			Position mPosition = (Position) msg.obj;// 获取点
			Logger.debug("ParkingsHandler", "into Global.LOCATEWEB_PARKINGS position =" + mPosition);
			Logger.debug("ParkingsHandler", "out Global.LOCATEWEB_PARKINGS");
			break;
		case 9:
			Logger.debug("ParkingsHandler", "into Global.BAIDU_PARKINGS()");
			// Replaces any earlier Baidu list. This list is not coordinate-converted, unlike the
			// web items.
			baiduParkings = (List<WebParkingItem>) msg.obj;
			baiduParkInfos = ParkingsInfoUtil.buildParkInfoList(baiduParkings);
			AppDataCache.getInstance().getBaiduParkings().clear();
			AppDataCache.getInstance().getBaiduParkInfos().clear();
			Logger.debug("ParkingsHandler", "into saveBaiduParkingsInfo()");
			AppDataCache.getInstance().setBaiduParkings(baiduParkings);
			AppDataCache.getInstance().setBaiduParkInfos(baiduParkInfos);
			Logger.debug("ParkingsHandler", "out saveBaiduParkingsInfo()");
			refreshMapByWebParkings();
			Logger.debug("ParkingsHandler", "out Global.BAIDU_PARKINGS()");
			break;

		case 10:
			Logger.debug("ParkingsHandler", "into Global.BAIDU_PARKINGS_ERROR");
			// Nulling the field makes the refresh clear the cached Baidu items. If no web data
			// exists either, the refresh shows the failure toast instead.
			baiduParkings = null;
			// msg.obj must be a non-null Exception, because getMessage() is called on it after the
			// refresh.
			Exception error = (Exception) msg.obj;

			refreshMapByWebParkings();
			Logger.debug("ParkingsHandler", "out Global.BAIDU_PARKINGS_ERROR error = " + error.getMessage());
			break;
		default:
			break;
		}

	}
}
