/*
 * Runs submitted tasks one at a time on a backing executor, by queueing wrapped tasks and handing
 * only one to it at a time.
 */
package com.linecorp.lineec.android.base.concurrent;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;

import unnamed.SerialExecutorTask;

public class SerialExecutor implements Executor {

	private final Queue<Runnable> tasks = new LinkedList<Runnable>();
	private final Executor executor;
	private Runnable activeTask;
	
	public SerialExecutor(Executor executor) {
		this.executor = executor;
	}
	
	@Override
	public synchronized void execute(final Runnable task) {
		tasks.offer(new SerialExecutorTask(this, task));
		if (activeTask == null) scheduleNext();
	}
	
	public synchronized void scheduleNext() {
		// activeTask is set only here. Polling an empty queue sets it to null, so the next execute
		// starts work at once.
		if ((activeTask = tasks.poll()) != null) {
			executor.execute(activeTask);
		}
	}
	
}
