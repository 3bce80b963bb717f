/*
 * Builds executors wrapped in SafeExecutorService or SafeScheduledExecutorService, giving them
 * NamedThreadFactory thread names only when AppConfig.isDebug() is true. Three maps keyed by
 * CommonExecutorType cache one single-thread executor, one cached pool and one scheduled executor
 * per type. A getter creates the executor on first request and replaces it if the stored one
 * reports shutdown, naming it "Cached." plus the constant name.
 */
package jp.quatenex.line.android.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import jp.quatenex.android.commons.AppConfig;

import unnamed.NamedThreadFactory;
import unnamed.SafeExecutorService;
import unnamed.SafeScheduledExecutorService;

public final class ExecutorsUtils
{
	public static final AtomicInteger threadCounter = new AtomicInteger(1);
    /**
     * ConcurrentHashMap makes single reads and puts thread-safe. The synchronized getters also
     * hold the class lock across their check and put.
     */
    private static final ConcurrentHashMap<ExecutorsUtils$CommonExecutorType, ExecutorService> cachedSingleThreadExecutors = new ConcurrentHashMap();
    private static final ConcurrentHashMap<ExecutorsUtils$CommonExecutorType, ExecutorService> cachedThreadPools = new ConcurrentHashMap();
    private static final ConcurrentHashMap<ExecutorsUtils$CommonExecutorType, ScheduledExecutorService> cachedScheduledExecutors = new ConcurrentHashMap();

    public static final ExecutorService newSingleThreadExecutor(String threadName)
    {
        ExecutorService executor;
        if (AppConfig.isDebug())
        	executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(threadName));
        else
        	executor = Executors.newSingleThreadExecutor();

        // Callers and the caches only ever see the wrapper, so isShutdown is asked of the wrapper.
        return new SafeExecutorService(executor);
    }

    public static final synchronized ExecutorService getCachedSingleThreadExecutor(ExecutorsUtils$CommonExecutorType type)
    {
        ExecutorService executor = cachedSingleThreadExecutors.get(type);
        if ((executor == null) || (executor.isShutdown()))
        {
            // Example: TALK_OPERATION yields the name "Cached.TALK_OPERATION", which only debug
            // builds put on the thread.
            executor = newSingleThreadExecutor("Cached." + type.name());
            cachedSingleThreadExecutors.put(type, executor);
        }
        return executor;
    }

    /**
     * nThreads goes straight to Executors.newFixedThreadPool, which rejects values below 1 with
     * IllegalArgumentException.
     */
    public static final ExecutorService newFixedThreadPool(int nThreads, String threadName)
    {
        ExecutorService executor;
        if (AppConfig.isDebug())
        	executor = Executors.newFixedThreadPool(nThreads, new NamedThreadFactory(threadName));
        else
        	executor = Executors.newFixedThreadPool(nThreads);

        return new SafeExecutorService(executor);
    }

    /**
     * Threads are created on demand and reused while idle, with no upper bound on their number.
     */
    public static ExecutorService newCachedThreadPool(String threadName)
    {
        ExecutorService executor;
        if (AppConfig.isDebug())
        	executor = Executors.newCachedThreadPool(new NamedThreadFactory(threadName));
        else
        	executor = Executors.newCachedThreadPool();

        return new SafeExecutorService(executor);
    }

    public static final ExecutorService getCachedThreadPool(ExecutorsUtils$CommonExecutorType type)
    {
        ExecutorService executor = cachedThreadPools.get(type);
        // A shut-down pool is swapped for a new one, so the next caller for that type gets a
        // working executor.
        if ((executor == null) || (executor.isShutdown()))
        {
            executor = newCachedThreadPool("Cached." + type.name());
            cachedThreadPools.put(type, executor);
        }
        return executor;
    }

    public static ScheduledExecutorService newSingleThreadScheduledExecutor(String threadName)
    {
        ScheduledExecutorService executor;
        if (AppConfig.isDebug())
        	executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(threadName));
        else
        	executor = Executors.newSingleThreadScheduledExecutor();

        return new SafeScheduledExecutorService(executor);
    }

    /**
     * Synchronized on the class, so two callers for the same type cannot both create an executor.
     */
    public static final synchronized ScheduledExecutorService getSingleThreadScheduledExecutor(ExecutorsUtils$CommonExecutorType type)
    {
        ScheduledExecutorService executor = cachedScheduledExecutors.get(type);
        if ((executor == null) || (executor.isShutdown()))
        {
            executor = newSingleThreadScheduledExecutor("Cached." + type.name());
            cachedScheduledExecutors.put(type, executor);
        }
        return executor;
    }
}
