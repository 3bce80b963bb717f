/*
 * ScheduledExecutorService decorator around a delegate. Only execute wraps its task, in
 * SafeScheduledExecutorRunnable, which catches and logs failures. The submit, invoke and schedule
 * methods pass their tasks to the delegate unwrapped, so failures surface through the returned
 * Future or ScheduledFuture. Shutdown and termination calls act directly on the delegate.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SafeScheduledExecutorService implements ScheduledExecutorService {
    /**
     * Not final, so code in this package can reassign it; every call reads it at call time.
     */
    ScheduledExecutorService delegate;
    
    public SafeScheduledExecutorService(ScheduledExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void shutdown() {
        // Shuts down the delegate itself, which also stops its periodic and delayed tasks
        // according to its own shutdown policy.
        this.delegate.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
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
        // ExecutionException.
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

    @Override
    public final void execute(Runnable runnable) {
        // A new wrapper is made for each call. For tasks queued through here, shutdownNow returns
        // those wrappers.
        this.delegate.execute(new SafeScheduledExecutorRunnable(this, runnable));
    }

    @Override
    public final ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        // Delayed tasks go to the delegate unwrapped, so a throwing runnable is not caught or
        // logged here.
        return this.delegate.schedule(runnable, delay, unit);
    }

    @Override
    public final <V> ScheduledFuture<V> schedule(Callable<V> task, long delay, TimeUnit unit) {
        return this.delegate.schedule(task, delay, unit);
    }

    @Override
    public final ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        // The runnable is not wrapped. If one run throws, later runs are suppressed and the
        // exception is reported through the returned ScheduledFuture.
        return this.delegate.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    @Override
    public final ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        // Same as fixed rate: a throwing run ends the repetition, because only execute catches
        // failures.
        return this.delegate.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }
}
