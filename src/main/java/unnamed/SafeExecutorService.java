/*
 * ExecutorService decorator around a delegate. Only execute wraps its task, in
 * SafeExecutorRunnable, so a throwing Runnable is caught and logged instead of escaping to the
 * pool thread. The submit, invokeAll and invokeAny calls hand their tasks to the delegate
 * unwrapped, and their failures surface through the returned Future. The lifecycle methods act
 * directly on the delegate.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SafeExecutorService implements ExecutorService {
    /**
     * Not final, so code in this package can reassign it; every call reads it at call time.
     */
    ExecutorService delegate;
    
    public SafeExecutorService(ExecutorService _delegate) {
        this.delegate = _delegate;
    }

    @Override
    public final void execute(Runnable runnable) {
        // A new wrapper is made for each call. For tasks queued through here, shutdownNow returns
        // those wrappers, not the original runnables.
        this.delegate.execute(new SafeExecutorRunnable(this, runnable));
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final void shutdown() {
        // Shuts down the delegate itself, so it stops accepting work from every caller that uses
        // it.
        this.delegate.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final <T> Future<T> submit(Callable<T> task) {
        // The task is not wrapped: its exception is rethrown from Future.get as an
        // ExecutionException rather than logged.
        return this.delegate.submit(task);
    }

    @Override
    public final <T> Future<T> submit(Runnable runnable, T result) {
        return this.delegate.submit(runnable, result);
    }

    @Override
    public final Future<?> submit(Runnable runnable) {
        return this.delegate.submit(runnable);
    }

    @Override
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return this.delegate.invokeAll(tasks);
    }

    @Override
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        return this.delegate.invokeAny(tasks);
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.invokeAny(tasks, timeout, unit);
    }
}
