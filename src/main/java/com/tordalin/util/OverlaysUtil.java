/*
 * Builds Baidu map overlays: one marker overlay per parking site, chosen by its busy state, a
 * marker for a named position, and a circle around a position. Positions given in degrees become
 * GeoPoints in millionths of a degree, latitude first. The drawables are loaded once per context,
 * and getInstance rebuilds everything when it is called with a different Context object.
 */
package com.tordalin.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.normelor.platform.Logger;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.tordalin.R;
import com.tordalin.baidu.overlay.RadiusOverlay;
import com.tordalin.baidu.overlay.SitesOverlay;
import com.tordalin.model.ParkInfo;
import com.tordalin.model.Position;

/**
 * Lazily created single instance, created again when getInstance is given another context.
 */
public final class OverlaysUtil {
	private static OverlaysUtil instance;

	public static OverlaysUtil getInstance(Context context){
		// Contexts are compared by reference, so a different activity yields a fresh instance and
		// the old one is dropped.
		if (instance==null || instance.context!=context) {
			instance = new OverlaysUtil(context);
		}
		return instance;
	}

	private Context context;
	private SitesOverlay idleOverlay;
	private SitesOverlay busy1Overlay;
	private SitesOverlay busy2Overlay;
	private SitesOverlay busy3Overlay;
	private SitesOverlay busy4Overlay;

	private Drawable idleDrawable;
	private Drawable busy1Drawable;
	private Drawable busy2Drawable;
	private Drawable busy3Drawable;
	private Drawable busy4Drawable;
	private Drawable defaultDrawable;

private OverlaysUtil(Context context){
	this.context=context;
	busy1Drawable =context.getResources().getDrawable(R.drawable.busy1);
	busy2Drawable =context.getResources().getDrawable(R.drawable.busy2);
	busy3Drawable =context.getResources().getDrawable(R.drawable.busy3);
	busy4Drawable =context.getResources().getDrawable(R.drawable.busy4);
	idleDrawable =context.getResources().getDrawable(R.drawable.idle);
	defaultDrawable =context.getResources().getDrawable(R.drawable.info_marker);
	busy1Overlay = new SitesOverlay(busy1Drawable,context);
	busy2Overlay = new SitesOverlay(busy2Drawable,context);
	busy3Overlay = new SitesOverlay(busy3Drawable,context);
	busy4Overlay = new SitesOverlay(busy4Drawable,context);
	idleOverlay = new SitesOverlay(idleDrawable,context);
	
}



	/**
	 * Busy states 1 to 4 and 0 each pick their own drawable, and any other value gets the default
	 * marker. The state also becomes the item's snippet, so state 3 gives snippet "3". The context
	 * parameter, not the stored one, is handed to the overlay.
	 */
	public final SitesOverlay createParkOverlay(ParkInfo parkInfo,Context context) {
		Logger.debug("OverlaysUtil", "into  ParkingsItemOverlay()----------------"+
				"state ="+parkInfo.getBusy());
		Logger.debug("OverlaysUtil", "into  ParkingsItemOverlay()----------------"+
				"price ="+parkInfo.getPrice());
		double longitude = parkInfo.getGoogleX();
		double latitude = parkInfo.getGoogleY();
		// The cast truncates toward zero, so latitude 39.9154321 becomes 39915432.
		int latitudeE6 = (int) (latitude * 1E6);
		int longitudeE6 = (int) (longitude * 1E6);
		GeoPoint p = new GeoPoint(latitudeE6,longitudeE6);
		SitesOverlay overlay = null;
		int state = parkInfo.getBusy();
		String snippet="";
		String title=parkInfo.getName();
		Logger.debug("OverlaysUtil", "into  ParkingsItemOverlay()----------------"+
				"str ="+title);

		snippet=state+"";
		if (parkInfo.getBusy()==1) {
			overlay =new SitesOverlay(busy1Drawable,context);
		}else if (parkInfo.getBusy()==2) {
			overlay =new SitesOverlay(busy2Drawable,context);
		}else if (parkInfo.getBusy()==3) {
			overlay =new SitesOverlay(busy3Drawable,context);
		}else if (parkInfo.getBusy()==4) {
			overlay =new SitesOverlay(busy4Drawable,context);
		}else if (parkInfo.getBusy()==0) {

			overlay =new SitesOverlay(idleDrawable,context);
		}else {
			overlay =new SitesOverlay(defaultDrawable,context);
		}
		overlay.addItem(new OverlayItem(p,title,snippet));
		Logger.debug("OverlaysUtil", "into  ParkingsItemOverlay()----------------");

		return overlay;
	}

	/**
	 * Coordinates arrive as strings, and Double.parseDouble throws NumberFormatException for
	 * non-numeric text and NullPointerException for null. gMapY is used as the latitude and gMapX
	 * as the longitude.
	 */
	public final SitesOverlay createCenterOverlay(Position position){
		String posX = position.getgMapX();
		String posY = position.getgMapY();
		SitesOverlay parkingsItemOverlay = new SitesOverlay(defaultDrawable,context);
		GeoPoint p = new GeoPoint((int)(Double.parseDouble(posY)*1e6),(int)(Double.parseDouble(posX)*1e6));
		parkingsItemOverlay.addItem(new OverlayItem(p,position.getName(),"5"));
		Logger.debug("OverlaysUtil", "into  centerOverlay()-----------"+
				"name ="+position.getName());
		return parkingsItemOverlay;
	}
	
	/**
	 * Uses the same conversion as createCenterOverlay, and r is passed unchanged to RadiusOverlay.
	 */
	public final RadiusOverlay createPositionOverlay(Position position,int r){
		String posX = position.getgMapX();
		String posY = position.getgMapY();
		GeoPoint point =new GeoPoint((int)(Double.parseDouble(posY)*1e6),(int)(Double.parseDouble(posX)*1e6));
		return new RadiusOverlay(point, r);
	}

}
