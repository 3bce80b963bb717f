package com.linecorp.lineec.android.base.replica.os;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * A small AsyncTask: doInBackground runs on the given executor, onPostExecute on the main thread.
 * Its work travels as a FutureTaskEx, so that an executor which drops queued work
 * (RejectableDiscardOldestPolicy) can tell the task through onRejected.
 */
public abstract class AsyncTaskRe<Params, Result> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The queued work of one task, which knows its task. */
    public static class FutureTaskEx<V> extends FutureTask<V> {
        public final AsyncTaskRe<?, ?> asyncTaskRe;

        FutureTaskEx(Callable<V> callable, AsyncTaskRe<?, ?> asyncTaskRe) {
            super(callable);
            this.asyncTaskRe = asyncTaskRe;
        }
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    /** The executor dropped the task before it ran; by default nothing follows. */
    public void onRejected() {
    }

    public final AsyncTaskRe<Params, Result> executeOnExecutor(Executor executor, final Params... params) {
        onPreExecute();
        executor.execute(new FutureTaskEx<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                final Result result = doInBackground(params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
                return result;
            }
        }, this));
        return this;
    }
}
