/*
 * Relays adapter data events to HorizontalListView. A change only sets dataChanged under the
 * view's lock for the view to act on, while invalidation calls reloadData at once. Both then
 * invalidate the view and request layout.
 */
package unnamed;

import android.database.DataSetObserver;

import jp.quatenex.gallery.android.view.HorizontalListView;

public final class HorizontalListDataObserver extends DataSetObserver
{
    final HorizontalListView listView;
    
    public HorizontalListDataObserver(final HorizontalListView listView) {
        this.listView = listView;
    }
    
    public final void onChanged() {
        synchronized (this.listView) {
            this.listView.dataChanged = true;
        }
        this.listView.invalidate();
        this.listView.requestLayout();
    }
    
    public final void onInvalidated() {
        this.listView.reloadData();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
