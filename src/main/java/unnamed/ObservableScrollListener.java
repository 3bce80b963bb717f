/*
 * Scroll listener for a LecObservableListViewEx that does three things on each scroll. It fires a
 * last-item-visible callback once per new end position, forwards to an optional external scroll
 * listener, and enables a refresh layout only while the list is at its top.
 */
package unnamed;

import android.widget.AbsListView;

import com.linecorp.lineec.android.view.LecObservableListViewEx;

public final class ObservableScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    public ObservableScrollListener(LecObservableListViewEx lecobservablelistviewex)
    {
        listView = lecobservablelistviewex;
    }

    /**
     * The parameters are the first visible index, the visible count and the total item count.
     */
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        if(LecObservableListViewEx.getLastItemVisibleListener(listView) != null)
        {
            int l = i + j;
            // Example: first 17, 3 visible and 20 total give 20, which equals the total, so the
            // callback fires and 20 is stored. Further scrolls at the bottom stay silent until the
            // end position changes. An empty viewport never fires.
            if(j > 0 && l == k && l != LecObservableListViewEx.getLastPosition(listView))
            {
                LecObservableListViewEx.setLastPosition(listView, l);
                LecObservableListViewEx.getLastItemVisibleListener(listView).onLastItemVisible();
            }
        }
        if(LecObservableListViewEx.getScrollListener(listView) != null)
            LecObservableListViewEx.getScrollListener(listView).onScroll(abslistview, i, j, k);
        boolean flag;
        if(LecObservableListViewEx.findRefreshLayout(listView) != null)
        {
            // j is reused here for the top of the first child, or 0 when no children are laid out.
            if(listView.getChildCount() == 0)
                j = 0;
            else
                j = listView.getChildAt(0).getTop();
            flag = false;
            // Refresh is enabled only when item 0 is first visible and its top is not above the
            // list's edge; a top of -5, for example, disables it.
            if(i == 0)
            {
                flag = false;
                if(j >= 0)
                    flag = true;
            }
            LecObservableListViewEx.findRefreshLayout(listView).setEnabled(flag);
        }
    }

    public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        if(LecObservableListViewEx.getScrollListener(listView) != null)
            LecObservableListViewEx.getScrollListener(listView).onScrollStateChanged(abslistview, scrollState);
    }

    final LecObservableListViewEx listView;
}
