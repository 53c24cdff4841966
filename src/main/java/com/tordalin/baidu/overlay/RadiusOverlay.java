/*
 * Draws a translucent filled circle with a stronger outline around a map point. The radius is
 * given in meters and converted to pixels through the map projection on every draw, so the circle
 * follows zooming and panning.
 */
package com.tordalin.baidu.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;

/** 以搜索中心为圆心、搜索半径（米）为半径的圆圈 */
public final class RadiusOverlay extends Overlay {

	private GeoPoint center;
	private int radius;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RadiusOverlay(GeoPoint center, int radius) {
		this.center = center;
		this.radius = radius;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Point p = mapView.getProjection().toPixels(center, null);
		float r = mapView.getProjection().metersToEquatorPixels(radius);
		// One paint is reused: the fill goes first at alpha 40, then the outline at alpha 200, so
		// the outline lies on top of the fill.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(40, 0, 90, 200));
		canvas.drawCircle(p.x, p.y, r, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.argb(200, 0, 90, 200));
		canvas.drawCircle(p.x, p.y, r, paint);
	}
}
