/*
 * When run, scrolls the goods selection horizontal scroll view to the right edge of whatever
 * content it holds at that moment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.goods.GoodsSelectHorizontalListController;

public final class GoodsSelectHorizontalScroller implements Runnable {

    final GoodsSelectHorizontalListController controller;

    public GoodsSelectHorizontalScroller(GoodsSelectHorizontalListController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        GoodsSelectHorizontalListController.getScrollView(controller).fullScroll(View.FOCUS_RIGHT);
    }
}
