/*
 * Opens the full shop list from the unified search tab and logs "shops_viewall".
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.search.SearchUnifiedListAdapter;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SearchUnifiedShopsViewAllClickListener implements View.OnClickListener {
    final SearchUnifiedListAdapter adapter;

    public SearchUnifiedShopsViewAllClickListener(SearchUnifiedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // true selects the shop list, while the items counterpart passes false. There is no null
        // check on the listener.
        SearchUnifiedListAdapter.getResultClickListener(this.adapter).onClickViewAll(true);
        ClickLogger.click("searchresults", "alltab", "shops_viewall");
    }
}
