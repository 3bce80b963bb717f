package unnamed;

import jp.quatenex.gallery.android.view.HorizontalListView;

public final class ScrollStateRunnable implements Runnable
{
    final HorizontalListView listView;
    
    public ScrollStateRunnable(final HorizontalListView listView) {
        this.listView = listView;
    }
    
    @Override
    public final void run() {
        // Polls every 100 ms until the scroller finishes, then reports state 0 with a null view.
        if (!this.listView.mScroller.isFinished()) {
            this.listView.handler.postDelayed(this, 100L);
            return;
        }
        if (this.listView.scrollListener != null) {
            this.listView.scrollListener.onScrollStateChanged(null, 0);
        }
    }
}
