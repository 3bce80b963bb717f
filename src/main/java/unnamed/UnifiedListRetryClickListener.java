/*
 * Makes a retry control refresh the unified search list by calling the fragment's static
 * refreshList on every click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.search.SearchUnifiedListFragment;

public final class UnifiedListRetryClickListener implements View.OnClickListener {
    final SearchUnifiedListFragment fragment;

    public UnifiedListRetryClickListener(SearchUnifiedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SearchUnifiedListFragment.refreshList(this.fragment);
    }
}
