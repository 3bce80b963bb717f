/*
 * Thread-safe one-shot result holder that starts in PROCESSING; the first of cancel, setSuccess or
 * setFailed moves it to a final status, and every later call returns false. Completion listeners
 * queued while processing are notified once, outside the lock. A listener added after completion
 * is called at once on the adding thread. Progress listeners get notifyProgress calls only until
 * completion, when both lists are cleared.
 */
package jp.elvivan.android.sdk.request;

import java.util.ArrayList;
import java.util.List;

import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.api.ApiRequestFutureProgressListener;
import jp.elvivan.android.sdk.api.FutureStatus;

/**
 * {@link ApiRequestFuture}の実装。RequestHandlerがsetSuccess/setFailedで結果を設定する。
 */
public final class ApiRequestFutureImpl<RO> implements ApiRequestFuture<RO> {

    private final List<ApiRequestFutureListener<RO>> listeners = new ArrayList<ApiRequestFutureListener<RO>>();
    private final List<ApiRequestFutureProgressListener<RO>> progressListeners = new ArrayList<ApiRequestFutureProgressListener<RO>>();

    private FutureStatus status = FutureStatus.PROCESSING;
    private RO responseObject;
    private Throwable cause;

    @Override
    public synchronized FutureStatus getStatus() {
        return status;
    }

    @Override
    public synchronized RO getResponseObject() {
        return responseObject;
    }

    @Override
    public synchronized Throwable getCause() {
        return cause;
    }

    @Override
    public synchronized boolean isDone() {
        return status != FutureStatus.PROCESSING;
    }

    @Override
    public void addListener(ApiRequestFutureListener<RO> listener) {
        synchronized (this) {
            if (status == FutureStatus.PROCESSING) {
                listeners.add(listener);
                return;
            }
        }
        // Already finished, so the listener runs immediately, outside the lock, so foreign code
        // never runs while this monitor is held.
        listener.requestComplete(this);
    }

    @Override
    public synchronized void addProgressListener(ApiRequestFutureProgressListener<RO> listener) {
        // A progress listener added after completion is dropped silently, since no progress can
        // follow.
        if (status == FutureStatus.PROCESSING) {
            progressListeners.add(listener);
        }
    }

    @Override
    public boolean cancel() {
        return complete(FutureStatus.CANCELED, null, null);
    }

    public boolean setSuccess(RO result) {
        return complete(FutureStatus.SUCCESS, result, null);
    }

    public boolean setFailed(Throwable t) {
        return complete(FutureStatus.FAILED, null, t);
    }

    public void notifyProgress(long transferredBytes, long totalBytes) {
        List<ApiRequestFutureProgressListener<RO>> ls;
        synchronized (this) {
            // Snapshot taken under the lock so listeners run unlocked, and a concurrent completion
            // clearing the list cannot disturb the iteration.
            ls = new ArrayList<ApiRequestFutureProgressListener<RO>>(progressListeners);
        }
        for (ApiRequestFutureProgressListener<RO> l : ls) {
            l.operationProgressed(this, transferredBytes, totalBytes);
        }
    }

    private boolean complete(FutureStatus newStatus, RO result, Throwable t) {
        List<ApiRequestFutureListener<RO>> ls;
        synchronized (this) {
            // Only the first completion wins; for example, cancel after setSuccess returns false
            // and leaves SUCCESS and its result untouched.
            if (status != FutureStatus.PROCESSING) {
                return false;
            }
            status = newStatus;
            responseObject = result;
            cause = t;
            // Copy, then clear, so each listener fires exactly once and the lists drop their
            // references.
            ls = new ArrayList<ApiRequestFutureListener<RO>>(listeners);
            listeners.clear();
            progressListeners.clear();
        }
        for (ApiRequestFutureListener<RO> l : ls) {
            l.requestComplete(this);
        }
        return true;
    }
}
