/*
 * Task base whose run calls runSafely and passes any Exception to a shared logger instead of
 * letting it leave run. Errors are not caught and still propagate.
 */
package com.linecorp.lineec.android.base.concurrent;

import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

public abstract class RunnableSafely implements Runnable {
	
	private static final LecLog.Loggable logger = LecLog.newChatLogger(RunnableSafely.class.getSimpleName());

	@Override
	public void run() {
		try {
			runSafely();
		} catch (Exception e) {
			logger.w(e);
		}
	}
	
	/**
	 * Exceptions thrown by runSafely() are caught and logged as warnings.
	 */
	protected abstract void runSafely() throws Exception;

}
