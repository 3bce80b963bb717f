/*
 * Runnable that calls requestLayout on a HorizontalListView, so the request can be posted and run
 * later.
 */
package unnamed;

import jp.quatenex.gallery.android.view.HorizontalListView;

public final class LayoutRequestRunnable implements Runnable
{
    final HorizontalListView listView;
    
    public LayoutRequestRunnable(final HorizontalListView listView) {
        this.listView = listView;
    }
    
    @Override
    public final void run() {
        this.listView.requestLayout();
    }
}
