/*
 * Stand-in for ksoichiro's Android-ObservableScrollView (not served by a registry): own code.
 * The touch bookkeeping that the observable views share: it tells callbacks of the down event,
 * of each change of the scroll position (first one of a drag marked) and of the lift with its
 * direction.
 */
package com.github.ksoichiro.android.observablescrollview;

import android.view.MotionEvent;

final class ScrollTracker {
    ObservableScrollViewCallbacks callbacks;
    private boolean dragging;
    private boolean firstScroll;
    private int prevScrollY;
    private ScrollState state = ScrollState.STOP;

    void onTouchEvent(MotionEvent ev) {
        if (callbacks == null) {
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                firstScroll = true;
                state = ScrollState.STOP;
                callbacks.onDownMotionEvent();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                firstScroll = false;
                callbacks.onUpOrCancelMotionEvent(state);
                break;
            default:
                break;
        }
    }

    void onScrollY(int scrollY) {
        if (scrollY < prevScrollY) {
            state = ScrollState.DOWN;
        } else if (scrollY > prevScrollY) {
            state = ScrollState.UP;
        }
        if (callbacks != null && scrollY != prevScrollY) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
            firstScroll = false;
        }
        prevScrollY = scrollY;
    }
}
