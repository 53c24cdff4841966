/*
 * Collects feedback text and sends it through ParkingRequests, with a ProgressBarView laid over
 * the screen while the request runs. A click sends only when the network is available and the text
 * is not empty, and it disables the input and button first. The static helpers take the activity
 * as an argument and act on its fields. One re-enables an emptied input. The other shows a
 * thank-you toast and finishes with RESULT_OK.
 */
package com.tordalin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.normelor.platform.Logger;
import com.tordalin.R;
import com.tordalin.service.ParkingRequests;
import com.tordalin.ui.view.ProgressBarView;
import com.tordalin.util.NetworkGpsUtil;
import com.tordalin.util.StringUtil;

public class FeedBackActivity extends Activity implements View.OnClickListener {
	public ProgressBarView progressBar;
	EditText feedbackInput;
	Button submitButton;
	static String logTag = "FeedBackActivity";

	/**
	 * Undoes the disabling done in onClick, so the user can edit and send again.
	 */
	void enableInput() {
		feedbackInput.setEnabled(true);
		submitButton.setEnabled(true);
	}

	void returnToMapActivity() {
		// An empty Intent is returned, so the caller learns only that feedback succeeded.
		this.setResult(RESULT_OK, new Intent());
		this.finish();
		Logger.debug(logTag, "returnToMapActivity()-------------------------");
	}

	/** 清空输入并恢复可用 */
	static void clearFeedbackInput(FeedBackActivity activity) {
		activity.feedbackInput.setText("");
		activity.enableInput();
	}

	/** 提示反馈成功并返回地图 */
	static void showFeedbackSuccess(FeedBackActivity activity) {
		Toast.makeText(activity, "感谢您的意见反馈！", Toast.LENGTH_LONG).show();
		activity.returnToMapActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		feedbackInput = (EditText) findViewById(R.id.feedbackInput);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);	
		// Added on top of the inflated layout with full-size, centred params, so the progress bar
		// overlays the form instead of taking its own row.
		progressBar = new ProgressBarView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER;
		this.addContentView(progressBar, params);
	}

	@Override
	public void onClick(View v) {
		String strFeedback = feedbackInput.getText().toString();
		// When no network is available the click does nothing and shows no message.
		if (NetworkGpsUtil.isNetworkAvailable(this)) {
			// Sends only when StringUtil.isNotEmpty rejects nothing; otherwise a toast asks for
			// input and the controls stay enabled.
			if (!StringUtil.isNotEmpty(strFeedback)) {
				Toast.makeText(this, "请输入返回内容...",Toast.LENGTH_LONG).show();
			} else {
				progressBar.show();
				// Disabling both controls stops a second click from sending the same text again
				// while feedBack is pending.
				feedbackInput.setEnabled(false);
				submitButton.setEnabled(false);
				// FeedBackHandler gets this activity so the request's outcome can reach the static
				// helpers above.
				ParkingRequests.getInstance().feedBack(strFeedback, new FeedBackHandler(this));
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handledEvent = true;
		// Only the key-down of Back is consumed: it finishes with RESULT_CANCELED. Every other key
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Logger.debug(logTag, "into onBackPressed");
			this.setResult(RESULT_CANCELED);
			this.finish();
			Logger.debug(logTag, "out  onBackPressed");
		} else {
			handledEvent = super.onKeyDown(keyCode, event);
		}
		return handledEvent;
	}
}
