/*
 * When run, scrolls the order selection horizontal scroll view to the right edge of whatever
 * content it holds at that moment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.order.OrderSelectHorizontalListController;

public final class OrderSelectHorizontalScroller implements Runnable {

    final OrderSelectHorizontalListController controller;

    public OrderSelectHorizontalScroller(OrderSelectHorizontalListController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        OrderSelectHorizontalListController.getScrollView(controller).fullScroll(View.FOCUS_RIGHT);
    }
}
