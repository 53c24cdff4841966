package com.tordalin.ui.view;

/**
 * Implemented by the activity that hosts SettingDialog: redraws the parkings after a setting
 * changes.
 */
public interface UpdateDialogListener {
	void showParkings();
}
