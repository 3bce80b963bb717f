/*
 * Restores a saved ScrollPosition by converting it to a pixel x and scrolling there. It stores
 * that target in pendingPosition and schedules the view's pendingScrollTask 100 ms later.
 */
package unnamed;

import android.view.View;

import jp.quatenex.gallery.android.view.HorizontalListView;
import jp.quatenex.gallery.android.view.HorizontalListView$ScrollPosition;

public final class ScrollPositionRunnable implements Runnable
{
    final HorizontalListView listView;
    final HorizontalListView$ScrollPosition scrollPosition;
    
    public ScrollPositionRunnable(final HorizontalListView listView, final HorizontalListView$ScrollPosition scrollPosition) {
        this.listView = listView;
        this.scrollPosition = scrollPosition;
    }
    
    @Override
    public final void run() {
        int measuredWidth;
        if (this.listView.getChildCount() > 0) {
            final View child = this.listView.getChildAt(0);
            // Takes every child to be as wide as the first, so a width of 200, position 3 and
            // offset 40 give 560. With no children the target is 0.
            measuredWidth = child.getMeasuredWidth() * this.scrollPosition.position - this.scrollPosition.offset;
        }
        else {
            measuredWidth = 0;
        }
        this.listView.scrollTo(measuredWidth);
        this.listView.pendingPosition = measuredWidth;
        this.listView.postDelayed(this.listView.pendingScrollTask, 100L);
    }
}
