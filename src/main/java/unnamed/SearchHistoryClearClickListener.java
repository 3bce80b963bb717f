/*
 * Clears the search box on the history screen when its button is clicked, then puts focus back
 * into the box so a new keyword can be typed at once.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class SearchHistoryClearClickListener extends OnSafeViewClickListener {
    final SearchHistoryFragmentActivity historyActivity;

    public SearchHistoryClearClickListener(SearchHistoryFragmentActivity activity) {
        this.historyActivity = activity;
    }

    @Override // com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener
    protected final void onSafeClick(View v) throws Exception {
        SearchHistoryFragmentActivity.getSearchEditText(this.historyActivity).setText("");
        // Focus is requested after the text is emptied, because setText("") by itself does not
        // move focus.
        SearchHistoryFragmentActivity.getSearchEditText(this.historyActivity).requestFocus();
    }
}
