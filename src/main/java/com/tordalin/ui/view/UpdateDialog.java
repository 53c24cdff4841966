/*
 * Non-cancelable update prompt in which OK and background share one listener and cancel has its
 * own, so the listener tells them apart by view id. showDownloading swaps OK for the background
 * button and reveals the progress bar, which updateProgress then fills from a Message.
 */
package com.tordalin.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordalin.R;

/**
 * 版本更新对话框：确认、后台下载、取消三个按钮交给 listener；下载时显示进度
 */
public class UpdateDialog extends Dialog {

	private ProgressBar progressBar;

	public UpdateDialog(Context context, String message, View.OnClickListener listener,
			View.OnClickListener cancelListener) {
		super(context, R.style.Theme_Dialog_Transparent);
		setContentView(R.layout.update_dialog);
		// The back key and outside touches do not close it; one of the buttons has to.
		setCancelable(false);
		((TextView) findViewById(R.id.updateMessage)).setText(message);
		progressBar = (ProgressBar) findViewById(R.id.updateProgress);
		findViewById(R.id.updateOk).setOnClickListener(listener);
		findViewById(R.id.updateBackground).setOnClickListener(listener);
		findViewById(R.id.updateCancel).setOnClickListener(cancelListener);
	}

	/** 开始下载：显示进度条与后台下载按钮 */
	public void showDownloading() {
		((TextView) findViewById(R.id.updateMessage)).setText("正在下载新版本...");
		findViewById(R.id.updateOk).setVisibility(View.GONE);
		findViewById(R.id.updateBackground).setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/** arg1 为文件长度，arg2 为已下载长度 */
	public void updateProgress(Message msg) {
		// Setting max before progress keeps the new progress from being clamped to an older,
		// smaller max.
		progressBar.setMax(msg.arg1);
		progressBar.setProgress(msg.arg2);
	}
}
