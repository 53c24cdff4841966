package com.normelor.platform.net;

import com.normelor.platform.Logger;

/**
 * 401认证质询处理
 */
final class AuthenticationHandler {

	private static final String TAG = "AuthenticationHandler";

	private AuthenticationHandler() {
	}

	/**
	 * The app has no credentials to answer a challenge with, so the request ends here: the
	 * listener, if any, gets 401 and a null result.
	 */
	static void handle(HttpRequest request, String challenge) {
		Logger.info(TAG, "authentication required: " + challenge + ", url " + request.getUrl());
		ResponseListener listener = request.getListener();
		if (null != listener) {
			listener.onResponse(401, null);
		}
	}
}
