/*
 * Transparent dialog that closes from its cancel button or a touch outside it. The caller supplies
 * the OK action separately through setOkListener.
 */
package com.tordalin.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tordalin.R;

/**
 * 长按地图后询问是否在该点查找停车场
 */
public class ParkingDialog extends Dialog implements View.OnClickListener {

	public ParkingDialog(Context context) {
		super(context, R.style.Theme_Dialog_Transparent);
		setContentView(R.layout.parking_dialog);
		findViewById(R.id.parkingDialogCancel).setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	/** 确定按钮的处理 */
	public void setOkListener(View.OnClickListener okListener) {
		// The OK listener replaces nothing else, so it must dismiss the dialog itself if the
		// dialog should close.
		findViewById(R.id.parkingDialogOk).setOnClickListener(okListener);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
