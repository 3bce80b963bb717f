/*
 * Keeps one SearchHistoryDatabaseHelper, built from the application object when the class is first
 * initialized, and returns that same instance to every caller.
 */
package unnamed;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.database.SearchHistoryDatabaseHelper;

public final class SearchHistoryDatabaseHolder {
    private static SearchHistoryDatabaseHelper searchHistoryDatabaseHelper = new SearchHistoryDatabaseHelper(ApplicationKeeper.getApplication(), (byte) 0);

    public static SearchHistoryDatabaseHelper getSearchHistoryDatabaseHelper() {
        return searchHistoryDatabaseHelper;
    }
}
