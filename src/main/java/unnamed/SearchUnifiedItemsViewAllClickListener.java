/*
 * Opens the full goods list from the unified search tab and logs "items_viewall".
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.search.SearchUnifiedListAdapter;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SearchUnifiedItemsViewAllClickListener implements View.OnClickListener {
    final SearchUnifiedListAdapter adapter;

    public SearchUnifiedItemsViewAllClickListener(SearchUnifiedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // false selects the goods list, while the shops counterpart passes true. The result click
        // listener is not null-checked.
        SearchUnifiedListAdapter.getResultClickListener(this.adapter).onClickViewAll(false);
        ClickLogger.click("searchresults", "alltab", "items_viewall");
    }
}
