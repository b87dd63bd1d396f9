/*
 * Singleton wrapping a cached thread pool. The nested Holder's field is created when getInstance
 * first loads that class. Tasks are submitted to the pool, and shutdown stops it once; the pool is
 * never recreated afterwards.
 */
package com.tordatra.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolCached {

	static final String TAG = "ThreadPoolCached";

	ExecutorService cachedPool;

	public static ThreadPoolCached getInstance() {
		return Holder.instance;
	}

	private ThreadPoolCached() {
		cachedPool = null;
		cachedPool = Executors.newCachedThreadPool();
	}

	/**
	 * 提交任务到线程池执行
	 * 
	 * @param runnable
	 */
	public void submitCachedPool(Runnable runnable) {
		cachedPool.submit(runnable);
	}

	/**
	 * 关闭线程池
	 */
	public void shutdown() {
		if (null == cachedPool || cachedPool.isShutdown()) {
			return;
		}
		// shutdownNow interrupts running tasks and discards queued ones.
		cachedPool.shutdownNow();
	}

	// 静态内部类
	private static class Holder {
		private static ThreadPoolCached instance = new ThreadPoolCached();
	}
}
