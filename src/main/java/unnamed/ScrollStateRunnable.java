package unnamed;

import jp.quatenex.gallery.android.view.HorizontalListView;
import jp.quatenex.gallery.android.view.HorizontalListView$OnScrollListener;

public final class ScrollStateRunnable implements Runnable
{
    final HorizontalListView listView;
    
    public ScrollStateRunnable(final HorizontalListView listView) {
        this.listView = listView;
    }
    
    @Override
    public final void run() {
        // Polls every 100 ms until the scroller finishes, then reports the idle state with a null view.
        if (!this.listView.mScroller.isFinished()) {
            this.listView.handler.postDelayed(this, 100L);
            return;
        }
        if (this.listView.scrollListener != null) {
            this.listView.scrollListener.onScrollStateChanged(null, HorizontalListView$OnScrollListener.SCROLL_STATE_IDLE);
        }
    }
}
