/*
 * Base class for asynchronous data operations, where each subclass does its work in operate and
 * reports progress through the four post methods. Each post method wraps the listener in a
 * notifier runnable and posts it to the handler returned by ApplicationKeeper, so listener code
 * runs on that handler's thread rather than the worker thread. The class also holds synchronized
 * cancel and running flags, and an executor that defaults to ExecutorPool.TASK.
 */
package com.linecorp.lineec.android.data.access;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.http.Cancelable;
import com.linecorp.lineec.android.data.DataProvider;

import java.util.concurrent.Executor;

import unnamed.TryNotifier;
import unnamed.ResultNotifier;
import unnamed.FailNotifier;
import unnamed.FinallyNotifier;

/**
 * Abstract access class for data
 */
public abstract class DataAccess implements Cancelable {
    /**
     * Implementations do the work and report through postOnTry, then postOnResult or postOnFail,
     * then postOnFinally, the order the subclasses shown here follow.
     */
    public abstract void operate(DataParam param, DataProvider.OnResultListener listener);

    private volatile boolean canceled = false;

    private volatile boolean running = false;

    /**
     * Stored only so that executor() can hand it out; this class never submits work to it.
     */
    private Executor executorService = null;

    public DataAccess(final Executor executorService) {
        this.executorService = executorService;
    }

    public DataAccess() {
        this(ExecutorPool.TASK);
    }

    public Executor executor() {
        return executorService;
    }

    @Override
    public synchronized void cancel(boolean value) {
        canceled = value;
    }

    @Override
    public synchronized boolean isCanceled() {
        return canceled;
    }

    public synchronized void setRunning(boolean value) {
        running = value;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * Defaults to never invalid; ApiAccess and ExternalApiAccess override it to report a destroyed
     * owning screen.
     */
    public boolean isInvalid(DataParam param) {
        return false;
    }

    public void postOnTry(DataProvider.OnResultListener callback, DataParam param) {
        // A null listener posts nothing, so operate can run without a listener. The other three
        // post methods follow the same rule.
        if (callback != null) {
            ApplicationKeeper.getHandler().post(new TryNotifier(this, callback, param));
        }
    }

    public void postOnResult(DataProvider.OnResultListener callback, Object result, DataParam param) {
        if (callback != null) {
            ApplicationKeeper.getHandler().post(new ResultNotifier(this, callback, result, param));
        }
    }

    public void postOnFail(DataProvider.OnResultListener callback, Exception exception, DataParam param) {
        if (callback != null) {
            ApplicationKeeper.getHandler().post(new FailNotifier(this, callback, exception, param));
        }
    }

    public void postOnFinally(DataProvider.OnResultListener callback, DataParam param) {
        if (callback != null) {
            ApplicationKeeper.getHandler().post(new FinallyNotifier(this, callback, param));
        }
    }
}
