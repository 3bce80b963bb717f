/*
 * Runs the UI-thread step of loading search history. SearchHistoryLoadTask posts it with a fresh
 * cursor; it installs the cursor in the adapter and reports the new item count.
 */
package unnamed;

import android.database.Cursor;

import com.linecorp.lineec.android.adapter.search.SearchHistoryAdapter;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;

final class SearchHistoryCursorUpdateTask extends RunnableSafely {
    final Cursor cursor;
    final SearchHistoryLoadTask outer;

    SearchHistoryCursorUpdateTask(SearchHistoryLoadTask outer, Cursor cursor) {
        this.outer = outer;
        this.cursor = cursor;
    }

    @Override // com.linecorp.lineec.android.base.concurrent.RunnableSafely
    protected final void runSafely() throws Exception {
        // The cursor is swapped first so that getCount below counts the rows of the new cursor.
        this.outer.adapter.changeCursor(this.cursor);
        SearchHistoryAdapter.getDatasetChangedListener(this.outer.adapter).onDatasetChanged(this.outer.adapter.getCount());
    }
}
