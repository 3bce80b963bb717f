/*
 * Holds the process-wide SDK context behind a one-shot latch. The first initialize call creates
 * initLatch and runs an AsyncInitializer on a background thread. getSdkContext returns context at
 * once if it is set; otherwise it waits up to two seconds on the latch and then throws, so
 * initialize must come first.
 */
package jp.elvivan.android.sdk;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import internal.AsyncInitializer;

/**
 * initializeメソッドでSDKを初期化し、getSdkContextで初期化済みのLineSdkContextを取得する。
 */
public final class LineSdkContextManager {

    public static LineSdkContext context = null;
    public static CountDownLatch initLatch = null;

    private LineSdkContextManager() {
    }

    /**
     * 初期化済みのLineSdkContextを取得する。
     * 非同期初期化は完了していた場合即時返る。
     */
    public static LineSdkContext getSdkContext() {
        // Fast path, with no locking, once context is non-null.
        if (context == null) {
            CountDownLatch countDownLatch;
            if (initLatch != null) {
                countDownLatch = initLatch;
            } else {
                // Re-reads the latch under the class lock that initialize uses before deciding
                // that initialize was never called.
                synchronized (LineSdkContextManager .class) {
                    if(initLatch == null) {
                        throw new RuntimeException("LineSdkConfig was not initialized.");
                    }
                    countDownLatch = initLatch;
                }
            }
            try {
                // The return value is ignored, so a timeout or an interrupt both fall through to
                // the null check below.
                countDownLatch.await(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // no operation
            }
            if (context == null) {
                throw new RuntimeException("LineSdkConfig was not initialized.");
            }
        }
        return context;
    }

    /**
     * SDKを初期化する。
     * @param activity
     */
    public static final void initialize(Context activity) {
        initialize(activity, null);
    }

    /**
     * SDKを初期化する。
     * @param activity
     * @param initializer
     */
    public static final void initialize(Context activity, LineSdkContextInitializer initializer) {
        boolean initialized = true;
        // Only the first call, made while neither context nor latch exists, creates the latch and
        // starts work; later calls do nothing.
        if (context == null && initLatch == null) {
            synchronized (LineSdkContextManager.class) {
                if (context == null && initLatch == null) {
                    initLatch = new CountDownLatch(1);
                    initialized = false;
                }
            }
        }
        if (initialized == false) {
            AsyncInitializer init = new AsyncInitializer(initializer, activity);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(init);
            // shutdown lets the one submitted task finish and then ends the thread.
            executor.shutdown();
        }
    }

}
