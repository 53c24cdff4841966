/*
 * Drives the feedback screen against the server started through AppRobot: the screen is opened the
 * way the map's menu does it, text is typed and submitted, and the tests read the server's stored
 * suggestions, the latest toast and the activity's result code. A third test calls
 * ParkingHandler.onResponse from worker threads to pin that every status code, success codes
 * included, reaches onFailure on the main looper with the body passed through.
 */
package com.tordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tordalin.http.ParkingHandler;
import com.tordalin.ui.FeedBackActivity;
import com.tordalin.ui.ParkingsMapActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	/** The feedback screen as the map's menu item 2 starts it. */
	private static FeedBackActivity open() throws Exception {
		// launch starts the server if needed and resets the caches, so each test opens the screen
		// from the same state.
		ParkingsMapActivity map = AppRobot.launch();
		shadowOf(map).clickMenuItem(2);
		// The screen is built from the very intent the map started for result, so whatever the map
		// put in it reaches FeedBackActivity.
		Intent intent = shadowOf(map).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
	}

	/**
	 * Returns the input field so callers can check whether it was disabled, re-enabled or cleared.
	 */
	private static EditText submit(FeedBackActivity activity, String text) {
		EditText input = activity.findViewById(R.id.feedbackInput);
		input.setText(text);
		activity.findViewById(R.id.submitButton).performClick();
		return input;
	}

	@Test
	public void feedbackIsStoredByTheServerAndTheScreenReturnsOk() throws Exception {
		FeedBackActivity activity = open();
		EditText input = submit(activity, "希望增加夜间停车信息");
		// Right after the click the request is still in flight: input and button are disabled and
		// the progress bar shows.
		assertFalse(input.isEnabled());
		assertFalse(activity.findViewById(R.id.submitButton).isEnabled());
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		// Waits until the answer from the server thread has finished the activity; the checks
		// after it need that finished state.
		AppRobot.waitFor(activity::isFinishing);
		// Earlier entries may already exist on the server, so only the newest, last element is
		// compared.
		List<String> stored = AppRobot.server().suggestions();
		assertEquals("希望增加夜间停车信息", stored.get(stored.size() - 1));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("感谢您的意见反馈！", ShadowToast.getTextOfLatestToast());
		// On success the field is cleared and enabled again.
		assertEquals("", input.getText().toString());
		assertTrue(input.isEnabled());
	}

	@Test
	public void emptyTextIsNotSentARefusedOneIsReportedAndBackCancels() throws Exception {
		FeedBackActivity activity = open();
		// Counted before any submit, so the later comparison proves neither submit stored
		// anything.
		int stored = AppRobot.server().suggestions().size();
		// An empty string is rejected in the app with a toast: no request starts, so the input
		// stays enabled and the progress bar stays GONE.
		EditText input = submit(activity, "");
		assertEquals("请输入返回内容...", ShadowToast.getTextOfLatestToast());
		assertTrue(input.isEnabled());
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		// blank text passes the app's check; the server refuses it
		submit(activity, "  ");
		// The refusal comes back asynchronously, so the test waits for the failure toast instead
		// of checking at once.
		AppRobot.waitFor(() -> "抱歉，意见反馈失败。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(stored, AppRobot.server().suggestions().size());
		assertTrue(input.isEnabled());
		// A failure leaves the screen open and the input usable for another try.
		assertFalse(activity.isFinishing());
		// Back finishes the screen with RESULT_CANCELED, unlike the RESULT_OK of the success path.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void everyStatusEndsInOnFailureOnTheMainThread() throws Exception {
		List<Object> heard = new ArrayList<Object>();
		// Built with null; each onFailure call records the body, or a marker string when it ran
		// off the main looper.
		ParkingHandler handler = new ParkingHandler(null) {
			@Override
			public void onFailure(Object obj) {
				heard.add(Looper.myLooper() == Looper.getMainLooper() ? obj : "off the main thread");
			}
		};
		// Each code is delivered from a fresh thread that is joined before the next starts, so the
		// posts reach the main queue in the order 200, 201, 404, 500, -1.
		for (int code : new int[] { 200, 201, 404, 500, -1 }) {
			Thread t = new Thread(() -> handler.onResponse(code, "body " + code));
			t.start();
			t.join();
		}
		// Nothing queued on the main looper runs until this idle, so all five callbacks run here
		// in posting order, matching the expected list.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("body 200", "body 201", "body 404", "body 500", "body -1"), heard);
	}
}
