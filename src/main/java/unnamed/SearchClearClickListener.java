/*
 * Runs behind OnSafeViewClickListener's guarded click, and when a click comes through it sends the
 * search screen back to its history by calling returnToSearchHistory on the held activity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.search.SearchFragmentActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class SearchClearClickListener extends OnSafeViewClickListener {
    final SearchFragmentActivity searchActivity;

    public SearchClearClickListener(SearchFragmentActivity activity) {
        this.searchActivity = activity;
    }

    @Override // com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener
    protected final void onSafeClick(View v) throws Exception {
        SearchFragmentActivity.returnToSearchHistory(this.searchActivity);
    }
}
