package com.tordalin.baidu.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.normelor.platform.Logger;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.tordalin.R;
import com.tordalin.model.WebParkingItem;
import com.tordalin.ui.ParkingsMapActivity;
import com.tordalin.util.cache.MapCache;

import java.util.ArrayList;

/** 标志停靠点的缩略块 */
public class SitesOverlay extends ItemizedOverlay<OverlayItem> implements View.OnClickListener {
	
	private ParkingsMapActivity activity;
	public Drawable drawable;
	private Context context;
	private TextView titleView;
	private Button locateButton;
	private Button selectButton;
	private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	private View infoView;
	private MapView.LayoutParams layoutParams;
	
	/** 选择的坐标，包括，经纬度，车库繁忙等级 */
	private WebParkingItem selectedItem;
	
	/**
	 * constructor of SitesOverlay
	 * 
	 * @param drawable
	 * @param context
	 */
	public SitesOverlay(Drawable drawable, Context context) {
		// boundCenterBottom anchors the bottom center of the marker on each item's point.
		super(boundCenterBottom(drawable));
		this.context = context;
		// The context must be a ParkingsMapActivity whose infoPanel already exists, because the
		// buttons and layout params are taken from it here.
		this.activity = (ParkingsMapActivity) context;
		this.infoView = activity.infoPanel;
		this.drawable = drawable;
		
		locateButton = (Button) infoView.findViewById(R.id.locate);
		selectButton = (Button) infoView.findViewById(R.id.selectBussiness);
		titleView = (TextView) infoView.findViewById(R.id.title);
		
		locateButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		
		// These layout params are kept and repositioned on every tap instead of being created
		// anew.
		layoutParams = (MapView.LayoutParams) infoView.getLayoutParams();
	}
	
	/**
	 * add an overlay and refresh
	 * 
	 * @param overlay
	 */
	public final void addItem(OverlayItem overlay) {
		items.add(overlay);
		// populate must run after each add so the overlay sees the new item through size and
		// createItem.
		this.populate();
	}
	
	/**
	 * This method is called to fill your sublcass implementation with an
	 * Overlay.
	 * 
	 * @param i
	 */
	@Override
	protected OverlayItem createItem(int i) {
		
		return items.get(i);
	}
	
	@Override
	public void onClick(View v) {
		final int clickId = v.getId();
		// Both buttons act on the selection cached by the last onTap, not on anything carried by
		// the clicked view.
		GeoPoint point = MapCache.getInstance().getSelectedPoint();
		int level = MapCache.getInstance().getSelectedLevel();
		String title = MapCache.getInstance().getSelectedTitle();
		switch (clickId) {
			case R.id.selectBussiness:
				selectedItem = new WebParkingItem();
				// E6 values are microdegrees, so dividing by 1E6 gives degrees. For example,
				// 116397000 becomes 116.397.
				selectedItem.setGMapX(point.getLongitudeE6() / 1E6);
				selectedItem.setGMapY(point.getLatitudeE6() / 1E6);
				// The selection is forwarded to the activity only when the cached level is not -1.
				if (level != -1) {
					selectedItem.setBerthFreeLevel(level);
					selectedItem.setTitle(title);
					activity.onCoordinateClick(selectedItem);
				}
				break;
			case R.id.locate:
				activity.navigateTo(point);
				break;
		}
		
	}
	
	/**
	 * This method, when implemented, is triggered when a user taps a
	 * MapView-specific event
	 * 
	 * @param index
	 */
	@Override
	public boolean onTap(int index) {
		setFocus(items.get(index));
		final OverlayItem item = items.get(index);
		
		layoutParams.point = item.getPoint();
		activity.mapController.animateTo(layoutParams.point);
		
		MapCache.getInstance().setSelectedPoint(layoutParams.point);
		
		String levelStr = item.getSnippet();
		// Only a one-character snippet such as "3" is stored as the level. Longer or empty
		// snippets store -1, so select forwards nothing.
		if (levelStr.length() == 1) {
			MapCache.getInstance().setSelectedLevel(Integer.valueOf(levelStr));
		} else {
			MapCache.getInstance().setSelectedLevel(-1);
		}
		
		Logger.debug("SitesOverlay", "in onFocusChanged()  name" + item.getTitle());
		if ((item.getTitle() != null) && item.getTitle().length() != 0) {
			String text = item.getTitle();
			String dest = "";
			
			// 标题过长时换行显示
			if (text.length() > 9) {
				dest = text.substring(0, 9);
				dest += "\n";
				dest += text.substring(9);
			} else {
				dest = text;
			}
			
			titleView.setText(dest);
			// The full title is cached, not the wrapped text, and onClick later reads it from
			// there.
			MapCache.getInstance().setSelectedTitle(text);
		} else {
			titleView.setText("车库搜索点");
			MapCache.getInstance().setSelectedTitle(null);
		}
		
		// The panel is moved before it is made visible, so it never appears at the previous point.
		activity.mapView.updateViewLayout(activity.infoPanel, layoutParams);
		
		activity.infoPanel.setVisibility(View.VISIBLE);
		
		Logger.debug("SitesOverlay", "out in onFocusChanged()  name" + item.getTitle());
		return true;
	}
	
	/**
	 * This method, when implemented, is triggered when a user taps the screen
	 * somewhere other than on a MapView overlay, such as a balloon
	 * 
	 * @param point
	 */
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		// A tap that hits no item hides the info panel.
		if (super.onTap(point, mapView) == false) {
			infoView.setVisibility(View.GONE);
		}
		return super.onTap(point, mapView);
	}
	
	@Override
	public int size() {
		return items.size();
	}
}
