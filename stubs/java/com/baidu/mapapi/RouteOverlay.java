// Stand-in for the Baidu map SDK class RouteOverlay, written for this project.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

/** Draws a route as a blue line through its start and the point of every step. */
public class RouteOverlay extends Overlay {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (route == null) {
			return;
		}
		Projection projection = mapView.getProjection();
		Point p = projection.toPixels(route.getStart(), null);
		Path path = new Path();
		path.moveTo(p.x, p.y);
		for (int i = 0; i < route.getNumSteps(); i++) {
			projection.toPixels(route.getStep(i).getPoint(), p);
			path.lineTo(p.x, p.y);
		}
		canvas.drawPath(path, paint);
	}
}
