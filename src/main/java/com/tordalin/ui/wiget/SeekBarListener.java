/*
 * Three callbacks for one drag: its start, each progress value, and its end.
 */
package com.tordalin.ui.wiget;

/**
 * 搜索半径拖动条的回调
 */
public interface SeekBarListener {

	void onStartTrackingTouch();

	void onProgressChanged(int progress);

	void onStopTrackingTouch();
}
