/*
 * Turns a list of parking items into map marker overlays grouped by free level, each with its own
 * marker image. Five overlays are always returned in a fixed order (levels 1 to 4, then a default
 * overlay for every other level), and any of them may hold no items.
 */
package com.tordalin.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.tordalin.R;
import com.tordalin.baidu.overlay.SitesOverlay;
import com.tordalin.model.WebParkingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 追加标记时构造标记图标
 */
public final class SitesOverlayBuilder {
	
	
	/**
	 * 追加标记时构造标记图标
	 *@param pInfos 追加的停车点列表
	 *@param context
	 *@return 标记列表
	 */
	public static List<SitesOverlay> buildSitesOverlays(List<WebParkingItem> pInfos,Context context) {
		List<SitesOverlay> overlays = new ArrayList<SitesOverlay>();
		Drawable level4Drawable = context.getResources().getDrawable(R.drawable.position_red);
		Drawable level3Drawable = context.getResources().getDrawable(R.drawable.position_yellow);
		Drawable level2Drawable = context.getResources().getDrawable(R.drawable.position_green);
		Drawable level1Drawable = context.getResources().getDrawable(R.drawable.position_orange);
		// Items whose level is 0 or outside 1 to 4 end up under this default image.
		Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.position_grey);
		SitesOverlay level1Overlay = new SitesOverlay(level1Drawable,context);
		SitesOverlay level2Overlay = new SitesOverlay(level2Drawable,context);
		SitesOverlay level3Overlay = new SitesOverlay(level3Drawable,context);
		SitesOverlay level4Overlay = new SitesOverlay(level4Drawable,context);
		SitesOverlay defaultOverlay = new SitesOverlay(defaultDrawable,context);
		overlays.add(level1Overlay);
		overlays.add(level2Overlay);
		overlays.add(level3Overlay);
		overlays.add(level4Overlay);
		overlays.add(defaultOverlay);
		
		// Each item's title combines short name, price and level text, and its snippet holds the
		// level number as a string.
		for (int i = 0; i < pInfos.size(); i++) {
			String googleX = String.valueOf(pInfos.get(i).getGMapX());
			String googleY = String.valueOf(pInfos.get(i).getGMapY());
			String price = "";
			// A price of zero leaves the price text empty: price 5 gives "5元", price 0 gives "".
			if (pInfos.get(i).getPrice() != 0) {
				price = String.valueOf(pInfos.get(i).getPrice()) + "元"; 
			}
			String showContent = "";
			if (pInfos.get(i).getBerthFreeLevelStr() != null) {
				showContent = pInfos.get(i).getShortName() + "  " + price + "  " + pInfos.get(i).getBerthFreeLevelStr();
			} else {
				showContent = pInfos.get(i).getShortName() + "  " + price;
			}
			// Latitude comes from Y and longitude from X, each scaled to millionths: X "121.47"
			// and Y "31.23" give GeoPoint(31230000, 121470000).
			OverlayItem item = new OverlayItem(new GeoPoint(
					(int) (Double.parseDouble(googleY) * 1E6),
					(int) (Double.parseDouble(googleX) * 1E6)), showContent,
					String.valueOf(pInfos.get(i).getBerthFreeLevel()));
			if (pInfos.get(i).getBerthFreeLevel() == 1) {
				level1Overlay.addItem(item);
			} else if (pInfos.get(i).getBerthFreeLevel() == 2) {
				level2Overlay.addItem(item);
			} else if (pInfos.get(i).getBerthFreeLevel() == 3) {
				level3Overlay.addItem(item);
			} else if (pInfos.get(i).getBerthFreeLevel() == 4) {
				level4Overlay.addItem(item);
			} else {
				defaultOverlay.addItem(item);
			}
		}
		return overlays;
		
	}

}
