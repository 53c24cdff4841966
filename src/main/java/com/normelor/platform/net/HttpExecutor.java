/*
 * Runs HTTP requests in the background. execute wraps each HttpRequest in an HttpUrlTask and
 * submits it to one shared static pool.
 */
package com.normelor.platform.net;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * HTTP请求管理类
 *
 */

public final class HttpExecutor {

	private static final ThreadPoolExecutor threadPool;

	private static final HttpExecutor instance = new HttpExecutor();

	static {
		// With an unbounded queue the pool does not grow past its 5 core threads. Extra tasks wait
		// in the queue in arrival order.
		threadPool = new ThreadPoolExecutor(5, 8, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
	}
	private HttpExecutor() {
	}

	public static HttpExecutor getInstance() {
		return HttpExecutor.instance;
	}

	 public static void execute(HttpRequest request) {
	        HttpUrlTask task = new HttpUrlTask(request);
	        threadPool.execute(task);
	    }

}
