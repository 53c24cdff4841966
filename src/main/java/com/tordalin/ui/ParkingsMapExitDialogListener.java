/*
 * Dialog button listener that closes the map activity's info dialog and then hands control to its
 * exit-dialog callback, whatever button index arrives.
 */
package com.tordalin.ui;

import android.content.DialogInterface;

/**
 * 信息对话框点击处理
 * 
 */
final class ParkingsMapExitDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final ParkingsMapActivity activity;

	ParkingsMapExitDialogListener(final ParkingsMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, int i) {
		this.activity.infoDialog.dismiss();
		ParkingsMapActivity.onExitDialogDismissed(activity);
	}
}
