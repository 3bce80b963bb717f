/*
 * Process-wide executors: two bounded pools, one sized from the CPU count and one fixed, serial
 * wrappers over both, and single-thread executors that keep separate kinds of work apart. The
 * network pool is also installed as AsyncTask's default executor.
 */
package com.linecorp.lineec.android.base.concurrent;

import android.os.AsyncTask;

import com.linecorp.lineec.android.base.util.JavaUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.ClickLogThreadFactory;
import unnamed.BadgeThreadFactory;
import unnamed.DiskThreadFactory;
import unnamed.FetchTalksThreadFactory;
import unnamed.HostThreadFactory;
import unnamed.NetworkThreadFactory;
import unnamed.TaskThreadFactory;

public class ExecutorPool {
    
	public static final String TAG = "ExecutorPool";
	
	/**
	 * The default of 1 stays if the processor count cannot be read. Otherwise 4 processors give
	 * round(2.0) = 2 and 3 give round(1.5) = 2, so core and max below become 3 and 5.
	 */
	private static int halfCpuCount = 1;
	static {
		try {
			final int cpuCount = Runtime.getRuntime().availableProcessors();
			halfCpuCount = Math.round(cpuCount / 2.0f);

		} catch (Exception e) {
			JavaUtils.eat(e);
		}
	}

	/**
	 * These are computed during class initialization after the static block above, because
	 * halfCpuCount is not final.
	 */
	private static final int corePoolSize = halfCpuCount + 1;
	private static final int maxPoolSize = halfCpuCount * 2 + 1;
    
    /**
     * Threads beyond the core start only once the 24-slot queue is full. When the queue and all
     * max threads are full, the reject handler decides what happens.
     */
    public static final Executor TASK = new RejectableThreadPoolExecutor(
			corePoolSize,					// core threads
			maxPoolSize,					// max threads
			1, TimeUnit.SECONDS,			// keep-alive time
			new LinkedBlockingQueue<Runnable>(24),		// queue capacity: 24
			new TaskThreadFactory());
	public static final SerialExecutor TASK_SERIAL = new SerialExecutor(TASK);

	
	
	public static final Executor NETWORK = new RejectableThreadPoolExecutor(
			3,								// core threads: 3
			7,								// max threads: 7
			1, TimeUnit.SECONDS,			// keep-alive time
			new LinkedBlockingQueue<Runnable>(12),		// queue capacity: 12
			new NetworkThreadFactory());
	public static final SerialExecutor NETWORK_SERIAL = new SerialExecutor(NETWORK);
	
	
	public static final Executor DISK = Executors.newSingleThreadExecutor(new DiskThreadFactory());
    public static final Executor HOST = Executors.newSingleThreadExecutor(new HostThreadFactory());
    
    
    public static final Executor CLICKLOG = Executors.newSingleThreadExecutor(new ClickLogThreadFactory());
    
    public static final Executor FETCH_TALKS = Executors.newSingleThreadExecutor(new FetchTalksThreadFactory());
    
    public static final Executor BADGE = Executors.newSingleThreadExecutor(new BadgeThreadFactory());
    
	static {
		// Make AsyncTask use NETWORK as its default executor.
		try {
			// This is placed after NETWORK so the field is already set. If the call fails, the
			// exception goes to JavaUtils.eat and AsyncTask keeps its own default.
			AsyncTask.class
					.getMethod("setDefaultExecutor", Executor.class)
					.invoke(null, ExecutorPool.NETWORK);
		} catch (Exception e) {
			JavaUtils.eat(e);
		}
	}

}
