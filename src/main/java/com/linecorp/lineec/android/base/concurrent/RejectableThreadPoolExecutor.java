/*
 * Thread pool whose every constructor ends by installing a RejectableDiscardOldestPolicy bound to
 * this pool as its rejected-execution handler. Tasks refused when the queue and all threads are
 * full are therefore passed to that policy.
 */
package com.linecorp.lineec.android.base.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.RejectableDiscardOldestPolicy;

public class RejectableThreadPoolExecutor extends ThreadPoolExecutor {

	public RejectableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
		setupRejectHandler();
	}

	public RejectableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
		setupRejectHandler();
	}

	public RejectableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
		setupRejectHandler();
	}

	public RejectableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
		setupRejectHandler();
	}

	private void setupRejectHandler() {
		// This runs after super(), so it replaces any handler passed to the constructors that
		// accept one. Those handler arguments therefore have no lasting effect.
		setRejectedExecutionHandler(new RejectableDiscardOldestPolicy(this));
	}

}
