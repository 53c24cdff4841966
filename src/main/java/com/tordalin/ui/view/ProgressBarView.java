/*
 * Centered spinner in a LinearLayout, hidden on creation. show and hide only switch between
 * VISIBLE and GONE, so the hidden spinner takes no layout space.
 */
package com.tordalin.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 覆盖在页面上的进度圈，默认隐藏
 */
public class ProgressBarView extends LinearLayout {

	public ProgressBarView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		setVisibility(View.GONE);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
