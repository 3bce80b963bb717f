/*
 * Forwards every scroll-state change and scroll callback from a list to the list view's relay
 * scroll listener, and drops them while that listener is null.
 */
package unnamed;

import android.widget.AbsListView;

import com.linecorp.lineec.android.base.widget.ListViewEx;

public final class ListRelayScrollListener implements AbsListView.OnScrollListener {

    final ListViewEx mListView;

    public ListRelayScrollListener(final ListViewEx listView) {
        super();
        this.mListView = listView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, final int scrollState) {
        // The relay field is read on every event, so a listener set or cleared later takes effect
        // at the next callback.
        if (mListView.mOnRelayScrollListener != null) {
            mListView.mOnRelayScrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (mListView.mOnRelayScrollListener != null) {
            mListView.mOnRelayScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
