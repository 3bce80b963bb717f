/*
 * Reruns a saved search when its text is clicked. It logs the click with the own-shop flag, then
 * hands the clicked view's text to the holder's activity as a new search.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.adapter.search.SearchHistoryViewHolder;
import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SearchHistorySearchClickListener extends OnSafeViewClickListener {
    final SearchHistoryViewHolder holder;

    public SearchHistorySearchClickListener(SearchHistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override // com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener
    protected final void onSafeClick(View v) throws Exception {
        // The following statement assumes the clicked view is a TextView and the holder's activity
        // is a SearchHistoryFragmentActivity; otherwise a cast throws. Because logging happens
        // first, the click is logged even if a cast then fails.
        ClickLogger.click("searchhistory", "common", "search", StaticInfoHolder.isMyShop(SearchHistoryViewHolder.getSourceId(this.holder)));
        ((SearchHistoryFragmentActivity) this.holder.getActivity()).search(((TextView) v).getText().toString());
    }
}
