/*
 * When the unified search list reaches its last item, shows the loading footer and asks the
 * fragment for the next page, provided the list view exists and reports more data; a null list
 * view makes the call a no-op.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.search.SearchUnifiedListFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

public final class UnifiedListLastItemListener implements LecObservableListViewEx.OnLastItemVisibleListener {
    final SearchUnifiedListFragment fragment;

    public UnifiedListLastItemListener(SearchUnifiedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible() {
        if (SearchUnifiedListFragment.getListView(this.fragment) != null && SearchUnifiedListFragment.getListView(this.fragment).isMoreDataExist()) {
            SearchUnifiedListFragment.getListView(this.fragment).showFooterView();
            SearchUnifiedListFragment.loadNextPage(this.fragment);
        }
    }
}
