/*
 * Represents one search-history row. The superclass inflates search_history_item, and initUI finds
 * the query text and delete button and gives each a click listener built with this holder.
 * updateView copies the row's id and query from the cursor into the public fields and shows the
 * query. The listeners can read those fields, along with the adapter and sourceId through the
 * static getters.
 */
package com.linecorp.lineec.android.adapter.search;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.database.schema.searchhistory.SearchHistorySchema;

import jp.quatenex.line.android.common.lib.util.ViewUtils;

import unnamed.SearchHistoryDeleteClickListener;
import unnamed.SearchHistorySearchClickListener;

public class SearchHistoryViewHolder extends AbsViewHolder {

    ///// data
    public String query;
    /**
     * Reset on every updateView, so they describe the most recently bound row.
     */
    public long id;

    ///// util view
    private TextView queryText;
    private View deleteButton;
    private final SearchHistoryAdapter adapter;
    private long sourceId;

    public static long getSourceId(SearchHistoryViewHolder holder) {
        return holder.sourceId;
    }

    public static SearchHistoryAdapter getAdapter(SearchHistoryViewHolder holder) {
        return holder.adapter;
    }

    /**
     * constructor
     */
    public SearchHistoryViewHolder(Activity activity, SearchHistoryAdapter adapter, long sourceId) {
        // Must run before initUI, which looks up child views through getRootView.
        super(activity, R.layout.search_history_item);
        this.adapter = adapter;
        this.sourceId = sourceId;
        // Runs after adapter and sourceId are assigned, so the listeners it creates hold a fully
        // set-up holder.
        initUI();
    }

    @Override
    protected void initUI() {
        deleteButton = getRootView().findViewById(R.id.search_history_item_delete_button);
        deleteButton.setOnClickListener(new SearchHistoryDeleteClickListener(this));

        // Enlarges the delete button's touch area by 16 on each side, in the units ViewUtils uses.
        ViewUtils.extendClickRect(deleteButton, 16, 16, 16, 16);

        queryText = (TextView) getRootView().findViewById(R.id.search_history_item_query_text);
        queryText.setOnClickListener(new SearchHistorySearchClickListener(this));
    }

    @Override
    public void updateView(Cursor cursor) throws Exception {
        // If reading the id throws, query and the shown text keep their previous values.
        id = SearchHistorySchema.ID.getLong(cursor);
        query = SearchHistorySchema.QUERY.getString(cursor);
        queryText.setText(query);
    }
}
