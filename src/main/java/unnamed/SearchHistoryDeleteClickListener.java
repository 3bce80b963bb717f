/*
 * Deletes one saved search query when its delete control is clicked. It logs the click, flagged by
 * whether the holder's source id is the user's own shop, removes the query by the holder's id,
 * then asks the holder's adapter to refresh.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.search.SearchHistoryViewHolder;
import com.linecorp.lineec.android.database.dao.SearchHistoryDao;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SearchHistoryDeleteClickListener extends OnSafeViewClickListener {
    final SearchHistoryViewHolder holder;

    public SearchHistoryDeleteClickListener(SearchHistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override // com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener
    protected final void onSafeClick(View v) throws Exception {
        ClickLogger.click("searchhistory", "common", "delete", StaticInfoHolder.isMyShop(SearchHistoryViewHolder.getSourceId(this.holder)));
        // The delete runs before the refresh, so anything the refresh reads from the store no
        // longer holds this entry.
        SearchHistoryDao.getInstance().deleteQuery(this.holder.id);
        SearchHistoryViewHolder.getAdapter(this.holder).refresh();
    }
}
