/*
 * Holds one list row's icon and three text views, plus the adapter that owns the row.
 */
package com.tordalin.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 无状态停车场列表行的视图 */
final class BaiduParkingHolder {

	final BaiduPakingsAdapter adapter;
	ImageView icon;
	TextView distance;
	TextView name;
	TextView address;

	BaiduParkingHolder(BaiduPakingsAdapter adapter) {
		this.adapter = adapter;
	}
}
