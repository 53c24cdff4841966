/*
 * Holds one row's icon, price, distance and name views, plus the adapter that owns the row.
 */
package com.tordalin.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 普通停车场列表行的视图 */
final class WebParkingHolder {

	final WebParkingsAdapter adapter;
	ImageView icon;
	TextView price;
	TextView distance;
	TextView name;

	WebParkingHolder(WebParkingsAdapter adapter) {
		this.adapter = adapter;
	}
}
