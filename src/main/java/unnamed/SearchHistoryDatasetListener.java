/*
 * Switches the search history screen between its empty and filled states whenever the dataset
 * changes. A count of zero shows the empty view and hides the list and the delete-all control; any
 * other count does the opposite.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.search.SearchHistoryFragment;
import com.linecorp.lineec.android.definition.listener.OnDatasetChangedListener;

public final class SearchHistoryDatasetListener implements OnDatasetChangedListener {
    final SearchHistoryFragment fragment;

    public SearchHistoryDatasetListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDatasetChanged(int count) {
        // Only exactly zero counts as empty; a negative count takes the filled branch.
        if (count == 0) {
            SearchHistoryFragment.getEmptyView(this.fragment).setVisibility(View.VISIBLE);
            SearchHistoryFragment.getListView(this.fragment).setVisibility(View.GONE);
            SearchHistoryFragment.getDeleteAllView(this.fragment).setVisibility(View.GONE);
            return;
        }
        SearchHistoryFragment.getEmptyView(this.fragment).setVisibility(View.GONE);
        SearchHistoryFragment.getListView(this.fragment).setVisibility(View.VISIBLE);
        SearchHistoryFragment.getDeleteAllView(this.fragment).setVisibility(View.VISIBLE);
    }
}
