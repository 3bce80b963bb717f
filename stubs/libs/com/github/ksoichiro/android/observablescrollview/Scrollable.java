/*
 * Stand-in for ksoichiro's Android-ObservableScrollView (not served by a registry): own code,
 * only the members the app calls. A view that reports its scrolling.
 */
package com.github.ksoichiro.android.observablescrollview;

public interface Scrollable {
    void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);

    int getCurrentScrollY();
}
