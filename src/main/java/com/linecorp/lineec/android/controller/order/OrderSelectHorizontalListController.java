package com.linecorp.lineec.android.controller.order;

import android.widget.HorizontalScrollView;

/**
 * Holds the horizontal strip of orders to pick from; OrderSelectHorizontalScroller scrolls it to
 * its right end.
 */
public class OrderSelectHorizontalListController {

    private HorizontalScrollView scrollView;

    public OrderSelectHorizontalListController(final HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public static HorizontalScrollView getScrollView(final OrderSelectHorizontalListController controller) {
        return controller.scrollView;
    }
}
