/*
 * Callback pair that delivers either an untyped result or the failure that prevented it.
 */
package com.linecorp.lineec.android.definition.listener;

public interface CommonResultListener {
    public void onSuccess(Object result);

    public void onFailed(Throwable th);
}
