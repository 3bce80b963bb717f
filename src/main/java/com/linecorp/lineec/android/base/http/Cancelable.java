/*
 * Cooperative cancellation flag; GoogleHttpClient checks isCanceled before and after executing.
 */
package com.linecorp.lineec.android.base.http;

public interface Cancelable {
    boolean isCanceled();
    void cancel(boolean interrupt);
}
