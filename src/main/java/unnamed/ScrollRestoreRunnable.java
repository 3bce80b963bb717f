/*
 * Retries a pending scroll every 100 ms. It stops once the view sits at pendingPosition, the
 * target is not above 0 and below maxX, or pendingOffset reaches 5.
 */
package unnamed;

import jp.quatenex.gallery.android.view.HorizontalListView;

public final class ScrollRestoreRunnable implements Runnable
{
    final HorizontalListView listView;
    
    public ScrollRestoreRunnable(final HorizontalListView listView) {
        this.listView = listView;
    }
    
    @Override
    public final void run() {
        if (this.listView.pendingPosition == this.listView.getScrollXPosition() || this.listView.pendingPosition >= this.listView.maxX || this.listView.pendingPosition <= 0 || this.listView.pendingOffset >= 5) {
            return;
        }
        // pendingOffset is not reset here, so starting from 0 at most five retries run.
        ++this.listView.pendingOffset;
        this.listView.scrollTo(this.listView.pendingPosition);
        this.listView.postDelayed(this.listView.pendingScrollTask, 100L);
    }
}
