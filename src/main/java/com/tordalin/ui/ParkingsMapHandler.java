/*
 * Receives version-download messages on the UI thread. The error message (what 49) shows a toast
 * and tears down the service binding and update dialog. Progress messages (what 48) either update
 * the dialog or, once arg2 reaches arg1, finish by installing the downloaded APK.
 */
package com.tordalin.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.normelor.platform.Logger;

/**
 * GUI 多线程 handler
 * 
 */
final class ParkingsMapHandler extends Handler {

	final ParkingsMapActivity activity;

	ParkingsMapHandler(final ParkingsMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {

		switch (msg.what) {
		// 下载出错
		case 49:
			Logger.debug(" ParkingsMapActivity",
					"into version handler() error");
			Toast.makeText(this.activity, "文件下载出错", Toast.LENGTH_SHORT).show();
			this.activity.unBindVersionService();
			this.activity.updateDialog.dismiss();
			break;
		// 下载进度更新
		case 48:
			Logger.debug(" ParkingsMapActivity",
					"into version handler() update");
			// With arg1 = 100 and arg2 = 100 this branch runs; queued progress messages are
			// removed so none updates the dismissed dialog.
			if (msg.arg2 >= msg.arg1) {
				this.activity.updateDialog.dismiss();
				this.removeMessages(48);
				ParkingsMapActivity.installDownloadedApk(this.activity);
				this.activity.unBindVersionService();
			} else {
				this.activity.updateDialog.updateProgress(msg);
			}
			break;
		default:
			break;
		}
	}
}
