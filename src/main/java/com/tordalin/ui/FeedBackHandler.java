/*
 * Reports a feedback submission's outcome: it hides the progress bar and clears the input either
 * way, then shows success or a failure toast depending on what the callback carries.
 */
package com.tordalin.ui;

import android.widget.Toast;

import com.normelor.platform.Logger;
import com.tordalin.http.ParkingHandler;

/**
 * 反馈提交，处理
 */
final class FeedBackHandler extends ParkingHandler {


	final FeedBackActivity activity;


	FeedBackHandler(final FeedBackActivity activity) {
		super(null);
		this.activity = activity;
	}
	@Override
	public final void onFailure(Object obj) {
		Logger.debug(FeedBackActivity.logTag,
				"into feedBackContent（） handleMessage" + " " + " obj = " + obj);
		this.activity.progressBar.hide();
		FeedBackActivity.clearFeedbackInput(activity);
		// A non-null obj counts as success; null shows the failure toast.
		if (obj != null) {
			FeedBackActivity.showFeedbackSuccess(activity);

		} else {
			Toast.makeText(activity, "抱歉，意见反馈失败。",
					Toast.LENGTH_LONG).show();
		}
	}


}
