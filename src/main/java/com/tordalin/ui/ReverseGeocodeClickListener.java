/*
 * Handles a tap on the parking dialog's reverse-lookup button. The dialog closes and the
 * activity's search results, locating panel and route state are reset. The locator then starts a
 * reverse geocode at the point given when the listener was built.
 */
package com.tordalin.ui;

import android.view.View;

import com.normelor.platform.Logger;
import com.baidu.mapapi.GeoPoint;
import com.tordalin.ui.view.ParkingDialog;

/**
 * 创建《反查》点击事件
 * 
 */
final class ReverseGeocodeClickListener implements View.OnClickListener {

	final ParkingsMapActivity activity;

	private final GeoPoint point;

	private final ParkingDialog dialog;

	ReverseGeocodeClickListener(final ParkingsMapActivity activity,
			final ParkingDialog dialog, final GeoPoint point) {
		this.activity = activity;
		this.dialog = dialog;
		this.point = point;

	}

	@Override
	public final void onClick(final View v) {

		// 关闭信息对话框
		this.dialog.dismiss();

		// 重置结果集
		activity.resetSearch();

		// 隐藏定位狂寻框
		this.activity.hideLocatingPanel();

		// 重置开始到目的地路线
		this.activity.setNavigating(false);

		// 没有找到路线
		this.activity.routeFound = false;

		// 启动《反查》
		// 改变地址信息
		Logger.debug(" ParkingsMapActivity",
				"start reverseGeocode Apoint address:!");

		// The point is fixed when the listener is created, so every tap looks up the same
		// location.
		this.activity.locator.reverseGeocodeAt(point, 125);

	}

}
