package com.tordalin.ui.wiget;

import android.view.View;

/**
 * Told by TabsView of each tab click: the tab view, its index and the tab selected before.
 */
public interface OnTabSelectedListener {
	void onTabSelected(View l, int position, int oldPos);
}
