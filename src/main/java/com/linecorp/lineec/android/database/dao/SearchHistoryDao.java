/*
 * Stores search queries in the search_history table of the separate SearchHistoryDatabaseHelper
 * database. selectAllQueries returns the id and query text of up to 100 rows, highest id first, as
 * a cursor the caller must close. The remaining methods insert a query text, delete rows by text
 * or by id, or clear the table.
 */
package com.linecorp.lineec.android.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.base.util.StopWatch;
import com.linecorp.lineec.android.database.SearchHistoryDatabaseHelper;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.database.schema.searchhistory.SearchHistorySchema;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

import unnamed.SearchHistoryDaoHolder;

public class SearchHistoryDao extends AbsDao {
    
    public SearchHistoryDao(byte b) {
        this();
    }
    
    private SearchHistoryDao() {
    }
    
    public static SearchHistoryDao getInstance() {
        return SearchHistoryDaoHolder.getSearchHistoryDao();
    }

    @Override
    protected AbsSchema$Table getTableInfo() {
        return SearchHistorySchema.TableInfo;
    }

    @Override
    protected SQLiteDatabase getReadableDB() {
        return SearchHistoryDatabaseHelper.getInstance().getReadableDatabase();
    }

    @Override
    protected SQLiteDatabase getWritableDB() {
        return SearchHistoryDatabaseHelper.getInstance().getWritableDatabase();
    }
    
    /**
     * The returned cursor stays open; its owner is the caller.
     */
    public Cursor selectAllQueries() throws SQLiteCheckedException {
        final StopWatch stopWatch = new StopWatch();
        
        LOGGER.i("selectAllQueries()");
        
        String query = String.format("SELECT %s, %s FROM %s ORDER BY %s DESC LIMIT 100", 
                SearchHistorySchema.ID.getColumnName(),
                SearchHistorySchema.QUERY.getColumnName(),
                "search_history",
                SearchHistorySchema.ID.getColumnName());
        
        query = "" + query;
        
        // No selection arguments, as the SQL has no placeholders.
        return getReadableDB().rawQuery(query, null);
    }
    
    public void insertQuery(String query) throws SQLiteCheckedException {
        // Each call adds a new row holding only QUERY.
        SearchHistorySchema
            .TableInfo
            .insertBuilder(getWritableDB())
            .addValue(SearchHistorySchema.QUERY, query)
            .execute();
    }
    
    public void deleteQuery(String query) throws SQLiteCheckedException {
        // The text is passed as a where argument, so every row whose QUERY matches it is deleted.
        SearchHistorySchema
            .TableInfo
            .deleteBuilder(getWritableDB())
            .whereClause(SearchHistorySchema.QUERY.getSelectionSqlFragment(), query)
            .execute();
    }
    
    /**
     * startTalkId is converted to a string because whereClause takes string arguments, and it is
     * matched against ID.
     */
    public void deleteQuery(long startTalkId) {
        SearchHistorySchema
            .TableInfo
            .deleteBuilder(getWritableDB())
            .whereClause(SearchHistorySchema.ID.getSelectionSqlFragment(), String.valueOf(startTalkId))
            .execute();
    }
    
    public void deleteQueries() {
        // No where clause, so every row in search_history is deleted.
        SearchHistorySchema
            .TableInfo
            .deleteBuilder(getWritableDB())
            .execute();
    }
}
