/*
 * Sits between an AbsListView and an optional scroll listener held by a LecExpObservableListView.
 * Both callbacks are forwarded to that listener when it is set, and every onScroll also runs the
 * view's own handleScroll.
 */
package unnamed;

import android.widget.AbsListView;

import com.linecorp.lineec.android.view.LecExpObservableListView;

public final class ListViewScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    public ListViewScrollListener(LecExpObservableListView lecexpobservablelistview)
    {
        listView = lecexpobservablelistview;
    }

    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if(LecExpObservableListView.getScrollListener(listView) != null)
            LecExpObservableListView.getScrollListener(listView).onScroll(abslistview, firstVisibleItem, visibleItemCount, totalItemCount);
        // handleScroll runs after forwarding and even when no external listener is set, so the
        // view's own scroll handling does not depend on one being registered.
        LecExpObservableListView.handleScroll(listView);
    }

    public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        if(LecExpObservableListView.getScrollListener(listView) != null)
            LecExpObservableListView.getScrollListener(listView).onScrollStateChanged(abslistview, scrollState);
    }

    final LecExpObservableListView listView;
}
