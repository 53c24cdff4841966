/*
 * Callback for a finished HTTP request: status code plus result object.
 */
package com.normelor.platform.net;

/**
 * HTTP响应回调
 */
public interface ResponseListener {

	public abstract void onResponse(int responseCode, Object result);
	public abstract void onFailure(Object t);
	
}
