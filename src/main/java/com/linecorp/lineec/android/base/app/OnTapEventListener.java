/*
 * Callback pair that reports single taps and double taps separately.
 */
package com.linecorp.lineec.android.base.app;

public interface OnTapEventListener {
    public void onSingleTapEvent();
    public void onDoubleTapEvent();
}
