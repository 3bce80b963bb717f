/*
 * Keeps a single SearchHistoryDao, created at class initialization, and returns that same instance
 * to every caller.
 */
package unnamed;

import com.linecorp.lineec.android.database.dao.SearchHistoryDao;

public final class SearchHistoryDaoHolder {
    private static final SearchHistoryDao searchHistoryDao = new SearchHistoryDao((byte) 0);

    public static SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }
}
