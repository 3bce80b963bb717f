package unnamed;

import com.linecorp.lineec.android.base.concurrent.RejectableThreadPoolExecutor;
import com.linecorp.lineec.android.base.concurrent.RejectableThreadPoolExecutor$RejectRunnable;
import com.linecorp.lineec.android.base.replica.os.AsyncTaskRe;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * A handler for rejected tasks that discards the oldest unhandled request and
 * then retries {@code execute}, unless the executor is shut down, in which case
 * the task is discarded.
 */
public final class RejectableDiscardOldestPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {

    final RejectableThreadPoolExecutor executor;

    public RejectableDiscardOldestPolicy(RejectableThreadPoolExecutor executor) {
        this.executor = executor;
    }

    /**
     * Removes the task at the front of the work queue, executes the rejected
     * task and then calls the <code>onRejected</code> method of the removed
     * task, if it supports one.
     * 
     * @param r the runnable task requested to be executed
     * @param e the executor attempting to execute task
     */
    @Override
    public void rejectedExecution(Runnable r, final ThreadPoolExecutor e) {
        // On a shut-down executor the rejected task is dropped without any callback.
        if (!e.isShutdown()) {
            // poll returns null on an empty queue, and the instanceof checks then skip both
            // callbacks.
            Runnable oldurun = e.getQueue().poll();
            // If the queue is still full, execute rejects again and this handler runs once more.
            e.execute(r);
            // The dropped task is told of its rejection only after the new task has been
            // submitted.
            if (oldurun instanceof RejectableThreadPoolExecutor$RejectRunnable)
                ((RejectableThreadPoolExecutor$RejectRunnable) oldurun).onRejected();
            if (oldurun instanceof AsyncTaskRe.FutureTaskEx)
                ((AsyncTaskRe.FutureTaskEx) oldurun).asyncTaskRe.onRejected();
        }
    }
}
