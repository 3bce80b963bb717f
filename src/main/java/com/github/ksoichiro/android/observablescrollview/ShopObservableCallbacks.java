package com.github.ksoichiro.android.observablescrollview;

/**
 * A tab's fragment under a shared header: it hands its scrolling view to the controller that
 * moves the header (LecObservableController).
 */
public interface ShopObservableCallbacks {
    Scrollable getScrollable();
}
