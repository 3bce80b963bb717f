/*
 * Reads every saved search query into a cursor on whichever thread runs this task. It then posts
 * SearchHistoryCursorUpdateTask to the adapter's activity, so the cursor is applied on the UI
 * thread.
 */
package unnamed;

import android.database.Cursor;

import com.linecorp.lineec.android.adapter.search.SearchHistoryAdapter;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.database.dao.SearchHistoryDao;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

public final class SearchHistoryLoadTask extends RunnableSafely {
    final SearchHistoryAdapter adapter;

    public SearchHistoryLoadTask(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // com.linecorp.lineec.android.base.concurrent.RunnableSafely
    protected final void runSafely() throws Exception {
        // A SQLiteCheckedException from the query is logged as a warning and nothing is posted, so
        // the adapter keeps its current cursor.
        try {
            Cursor cursor = SearchHistoryDao.getInstance().selectAllQueries();
            SearchHistoryAdapter.getActivity(this.adapter).runOnUiThread(new SearchHistoryCursorUpdateTask(this, cursor));
        } catch (SQLiteCheckedException e) {
            SearchHistoryAdapter.getLogger().w(e);
        }
    }
}
