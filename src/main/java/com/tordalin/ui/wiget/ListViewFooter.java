/*
 * A LinearLayout that inflates the listview_footer layout into itself on construction; show and
 * hide switch it between VISIBLE and GONE, so a hidden footer takes no room.
 */
package com.tordalin.ui.wiget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tordalin.R;

/**
 * 列表底部的“加载更多”
 */
public class ListViewFooter extends LinearLayout {

	public ListViewFooter(Context context) {
		super(context);
		View.inflate(context, R.layout.listview_footer, this);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
