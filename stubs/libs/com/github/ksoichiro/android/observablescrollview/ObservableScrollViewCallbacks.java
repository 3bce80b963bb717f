/*
 * Stand-in for ksoichiro's Android-ObservableScrollView (not served by a registry): own code,
 * only the members the app calls. What a scrollable view reports while it is scrolled.
 */
package com.github.ksoichiro.android.observablescrollview;

public interface ObservableScrollViewCallbacks {
    /** scrollY: pixels scrolled from the top; firstScroll: first report of a drag */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
