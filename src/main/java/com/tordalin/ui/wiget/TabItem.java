/*
 * A plain holder with no logic: each getter returns what its setter last stored, and the three
 * view fields stay null until something sets them. The title is read back through getText.
 */
package com.tordalin.ui.wiget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One tab of TabsView: its title and, once initTabs has run, its views.
 */
public class TabItem {

	private String title;
	private TextView titleView;
	private ImageView iconView;
	private ImageView badgeView;

	public String getText() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	public ImageView getIconView() {
		return iconView;
	}

	public void setIconView(ImageView iconView) {
		this.iconView = iconView;
	}

	public ImageView getBadgeView() {
		return badgeView;
	}

	public void setBadgeView(ImageView badgeView) {
		this.badgeView = badgeView;
	}
}
