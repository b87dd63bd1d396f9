package com.tordatra.util;

import java.util.concurrent.ThreadPoolExecutor;

/** Whether the app's shared pool (ThreadPoolCached) has no task running, for tests that wait on work it does off the main thread. */
public final class PoolIdle {
	public static boolean idle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolCached.getInstance().cachedPool;
		return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
	}
}
