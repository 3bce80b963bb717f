/*
 * Opens the search-history database file at version 1 with a single schema. Instances are reached
 * through a holder class, and getInstance delegates to it.
 */
package com.linecorp.lineec.android.database;

import android.content.Context;

import com.linecorp.lineec.android.database.schema.AbsSchema;
import com.linecorp.lineec.android.database.schema.searchhistory.SearchHistorySchema;

import unnamed.SearchHistoryDatabaseHolder;

public class SearchHistoryDatabaseHelper extends AbsDatabaseHelper {
	private static final AbsSchema[] tableSchemas = new AbsSchema[] {
		new SearchHistorySchema(),
	};

	// Used by the instance holder
	public SearchHistoryDatabaseHelper(final Context context, final byte b) {
		this(context);
	}

	private SearchHistoryDatabaseHelper(final Context context) {
		// At version 1 only onCreate runs, on first creation; raising the number makes the next
		// open call onUpgrade on the schema.
		super(context, "line_shopping_search_history.db", 1);
	}

	public static final SearchHistoryDatabaseHelper getInstance() {
		return SearchHistoryDatabaseHolder.getSearchHistoryDatabaseHelper();
	}

    @Override
    protected AbsSchema[] getTableSchemas() {
        return tableSchemas;
    }
}
