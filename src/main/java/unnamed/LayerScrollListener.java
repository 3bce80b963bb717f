/*
 * Works out whether the list is at its very top or very bottom, stores these as the layout's
 * perform-down and perform-up flags, and then forwards each scroll event to the layout's own
 * scroll listener, if one is set.
 */
package unnamed;

import android.widget.AbsListView;

import com.linecorp.lineec.android.base.widget.LayerViewLayout;

public final class LayerScrollListener implements AbsListView.OnScrollListener {

    final LayerViewLayout mLayout;

    public LayerScrollListener(LayerViewLayout layout) {
        this.mLayout = layout;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (LayerViewLayout.getScrollListener(this.mLayout) != null) {
            LayerViewLayout.getScrollListener(this.mLayout).onScrollStateChanged(view, scrollState);
        }

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Perform-down is true only when the list has items, the first item is visible and its top
        // is not above the padded top edge; an empty list gives false.
        LayerViewLayout.setPerformDown(this.mLayout, totalItemCount != 0 && firstVisibleItem == 0 && view.getChildAt(0) != null && view.getChildAt(0).getTop() >= view.getScrollY() + view.getPaddingTop());
        // Perform-up needs the last visible position to be the last item (e.g. first 10, visible
        // 5, count 15: 10 + 5 - 1 = 14 = 15 - 1) and that child's bottom to lie within the padded
        // bottom edge.
        LayerViewLayout.setPerformUp(this.mLayout, visibleItemCount != 0 && totalItemCount != 0 && firstVisibleItem + visibleItemCount - 1 == view.getCount() - 1 && view.getChildAt(visibleItemCount - 1) != null && view.getChildAt(visibleItemCount - 1).getBottom() <= view.getScrollY() + view.getHeight() - view.getPaddingBottom());
        if (LayerViewLayout.getScrollListener(this.mLayout) != null) {
            LayerViewLayout.getScrollListener(this.mLayout).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }
}
