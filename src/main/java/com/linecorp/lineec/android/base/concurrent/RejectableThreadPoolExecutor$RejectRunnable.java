/*
 * Runnable with an extra no-argument onRejected method.
 */
package com.linecorp.lineec.android.base.concurrent;

public interface RejectableThreadPoolExecutor$RejectRunnable extends Runnable {
    void onRejected();
}
