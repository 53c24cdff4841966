/*
 * Turns network responses into messages on this handler's thread, then passes each response body
 * to onFailure there.
 */
package com.tordalin.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.normelor.platform.net.HttpErrorHandler;
import com.normelor.platform.net.ResponseListener;

import org.apache.http.HttpStatus;

public abstract class ParkingHandler extends Handler implements ResponseListener{

	private Context context;
	public ParkingHandler(Context context){
		this.context = context;
	}
	@Override
	public final void onResponse(int code, Object response) {
		// Putting the status code in arg1 and the body in obj defers handling to the looper this
		// handler is bound to.
		Message msg = obtainMessage();
		msg.arg1 = code;
		msg.obj = response;
		msg.sendToTarget();
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes 200, 202 and 204 pass the body straight on; any other code goes to
		// HttpErrorHandler first.
		if (msg.arg1 == HttpStatus.SC_OK
				|| msg.arg1 == HttpStatus.SC_ACCEPTED
				|| msg.arg1 == HttpStatus.SC_NO_CONTENT) {
			onFailure(msg.obj);
		} else {
			HttpErrorHandler.handleError(msg.arg1);
			onFailure(msg.obj);
		}
	}
}
