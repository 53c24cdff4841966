/*
 * Map overlay that draws a marker for each added item and shows a popup bubble when one is tapped.
 * The constructor inflates the popup, adds it to the activity's map view anchored at
 * bottom-center, and hides it. addItem stores items, which ItemizedOverlay reads back through size
 * and createItem. A tap on an item focuses it; the point-tap handler shows the bubble at the
 * tapped point, or hides it when nothing was hit.
 */
package com.tordalin.baidu.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.normelor.platform.Logger;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.tordalin.R;
import com.tordalin.ui.ParkingsMapActivity;

import java.util.ArrayList;
import java.util.List;

/** 标志当前的位置，显示气泡 */
public final class BubbleOverlay extends ItemizedOverlay {
	
	private ParkingsMapActivity activity;
	private Drawable drawable;
	private View bubbleView;
	
	private List<OverlayItem> items = new ArrayList<OverlayItem>();
	
	/**
	 * constructor
	 * 
	 * @param drawable
	 * @param context
	 */
	public BubbleOverlay(Drawable drawable, Context context) {
		super(boundCenterBottom(drawable));
		// The context has to be a ParkingsMapActivity, or this cast throws ClassCastException.
		activity = (ParkingsMapActivity) context;
		this.drawable = drawable;
		
		bubbleView = LayoutInflater.from(activity).inflate(R.layout.popup, null);
		activity.mapView.addView(bubbleView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		bubbleView.setVisibility(View.GONE);
	}
	
	public final void addItem(OverlayItem item) {
		items.add(item);
		// populate makes ItemizedOverlay re-read size and createItem, so it has to run after each
		// add.
		populate();
	}
	
	@Override
	protected final OverlayItem createItem(int i) {
		return items.get(i);
	}
	
	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
	}
	
	@Override
	protected final boolean onTap(int index) {
		Logger.debug("MyItemizedOverlay", "into onTap(index ) !");
		final OverlayItem item = items.get(index);
		setFocus(item);
		Logger.debug("MyItemizedOverlay", "out onTap(index ) !");
		return true;
	}
	
	@Override
	public final boolean onTap(GeoPoint point, MapView mapView) {
		Logger.debug("MyItemizedOverlay", "into onTap(GeoPoint p, MapView mapView) !");
		
		// super.onTap reports whether an item was hit. A miss hides the bubble; a hit moves it to
		// the tapped point with a fixed label.
		if (super.onTap(point, mapView) == false) {
			bubbleView.setVisibility(View.GONE);
		} else {
			TextView textname = (TextView) bubbleView.findViewById(R.id.itemTitle);
			textname.setText("我在这里 ");
			MapView.LayoutParams geoLP = (MapView.LayoutParams) bubbleView.getLayoutParams();
			geoLP.point = point;
			activity.mapView.updateViewLayout(bubbleView, geoLP);
			bubbleView.setVisibility(View.VISIBLE);
		}
		
		Logger.debug("MyItemizedOverlay", "out onTap(GeoPoint p, MapView mapView) !");
		return super.onTap(point, mapView);
	}
	
	@Override
	public final int size() {
		return items.size();
	}
}
