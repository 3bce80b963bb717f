/*
 * Wraps a task for SerialExecutor so that, through the finally block, the executor schedules its
 * next task even if this one throws, which keeps the queue moving.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.SerialExecutor;

public final class SerialExecutorTask implements Runnable {

    final SerialExecutor executor;

    final Runnable task;

    public SerialExecutorTask(SerialExecutor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    public void run() {
        try {
            task.run();
        } finally {
            executor.scheduleNext();
        }
    }
};
