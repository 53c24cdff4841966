package com.normelor.platform.net;

import com.normelor.platform.Logger;

/**
 * HTTP错误码处理：只记录日志，响应内容仍由调用者处理。
 */
public final class HttpErrorHandler {

	private static final String TAG = "HttpErrorHandler";

	private HttpErrorHandler() {
	}

	/**
	 * Logs what kind of failure the code stands for. -1 means no response was read.
	 */
	public static void handleError(int code) {
		if (code == -1) {
			// 没有响应（连接失败、超时等）
			Logger.info(TAG, "no response from server, code " + code);
		} else if (code >= 400 && code < 500) {
			// 客户端错误
			Logger.info(TAG, "client error, code " + code);
		} else if (code >= 500 && code < 600) {
			// 服务器错误
			Logger.info(TAG, "server error, code " + code);
		} else {
			Logger.info(TAG, "unexpected response code " + code);
		}
	}
}
