/*
 * Runnable base for pool tasks: run delegates to the subclass's execute, with debug logs around
 * the call.
 */
package com.normelor.platform.net;

import com.normelor.platform.Logger;

/**
 * 在线程池中运行的HTTP任务
 */
public abstract class HttpTask implements Runnable {

	// 日志标签
	private static final String TAG = "HttpTaskItf";

	public abstract void execute();

	@Override
	public void run() {
		Logger.debug(HttpTask.TAG, "after execute");

		this.execute();

		Logger.debug(HttpTask.TAG, "before execute");
	}
}
