/*
 * Map view that detects long presses itself. On each down it records the position, resets its
 * flags and posts a LongPressTask after the system long-press timeout. Moving more than 20 px or
 * lifting the finger sets flags that the task checks. Every event is still passed to the base
 * MapView.
 */
package com.tordalin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.normelor.platform.Logger;
import com.baidu.mapapi.MapView;
import com.tordalin.ui.ParkingsMapActivity;

public class ParkingMapView extends MapView {
	private ParkingsMapActivity activity;
	MapClickListener mapClickListener;
	int pressCount = 0;
	int downX;
	int downY;
	boolean moved;
	boolean released;
	static String logTag = "ParkingMapView ";

	public ParkingMapView(Context context) {
		super(context);
		this.activity = (ParkingsMapActivity) context;
		setLongClickable(true);
		// The context must also implement MapClickListener, or this cast throws.
		mapClickListener = (MapClickListener) context;
	}

	// 在Layout中使用时，必须要构造此函数
	public ParkingMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLongClickable(true);
		this.activity = (ParkingsMapActivity) context;
		mapClickListener = (MapClickListener) context;
	}

	/**
	 * Unlike the other two constructors, this one sets neither activity nor mapClickListener and
	 * does not enable long clicks.
	 */
	public ParkingMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.debug(logTag, "into onTouchEvent()");
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The threshold is 20 px on either axis, and the flag stays set for the rest of the
			// gesture: a down at (100,100) followed by a move to (115,122) has dy 22, so moved is
			// true.
			if (!moved && (Math.abs(downX - x) > 20 || Math.abs(downY - y) > 20)) {
				moved = true;
			}
			break;

		case MotionEvent.ACTION_DOWN:
			this.downX = x;
			this.downY = y;
			// Counted so that LongPressTask can ignore tasks posted by earlier downs.
			pressCount++;
			released = false;
			moved = false;
			postDelayed(new LongPressTask(this, event), ViewConfiguration.getLongPressTimeout());
			break;

		case MotionEvent.ACTION_UP:
			released = true;
			break;
		}

		Logger.debug(logTag, "out onTouchEvent()");
		return super.onTouchEvent(event);

	}
}
