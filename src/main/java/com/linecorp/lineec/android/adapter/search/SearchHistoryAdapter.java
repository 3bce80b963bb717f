/*
 * Adapts a Cursor of search-history rows into list rows, creating one SearchHistoryViewHolder per
 * new row view and keeping it in the view's tag so bindView can reuse it. The adapter starts with
 * no cursor. refresh submits a SearchHistoryLoadTask, built with this adapter, to the DISK
 * executor, and restore simply calls refresh. release closes the current cursor and invalidates
 * the data set. The static getters let code outside the class read the listener, logger and
 * activity.
 */
package com.linecorp.lineec.android.adapter.search;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.base.app.Releasable;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.definition.annotation.RunOnUiThread;
import com.linecorp.lineec.android.definition.listener.OnDatasetChangedListener;
import com.linecorp.lineec.android.util.LecLog;

import unnamed.SearchHistoryLoadTask;

public class SearchHistoryAdapter extends CursorAdapter implements Releasable {
    private static final LecLog.Loggable logger = LecLog.newChatLogger(SearchHistoryAdapter.class.getSimpleName());

    private final Activity activity;

    private OnDatasetChangedListener datasetChangedListener;
    private long sourceId;

    public static OnDatasetChangedListener getDatasetChangedListener(SearchHistoryAdapter adapter) {
        return adapter.datasetChangedListener;
    }

    public static LecLog.Loggable getLogger() {
        return logger;
    }

    public static Activity getActivity(SearchHistoryAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Passes a null cursor with autoRequery off, so the list stays empty until a cursor is
     * supplied.
     */
    public SearchHistoryAdapter(Activity context, long sourceId) {
        super(context, null, false);

        activity = context;
        this.sourceId = sourceId;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Each holder gets this adapter and the sourceId, which it exposes through its own static
        // getters.
        final AbsViewHolder holder = new SearchHistoryViewHolder(activity, this, sourceId);
        final View v = holder.getRootView();
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The cast depends on newView having stored the holder as the tag.
        final AbsViewHolder holder = (AbsViewHolder) view.getTag();
        // updateView may throw; the error is only printed, so the row can keep showing what it
        // showed before.
        try {
            holder.updateView(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RunOnUiThread
    public void refresh() {
        // The load runs on the DISK executor instead of the calling thread.
        ExecutorPool.DISK.execute(new SearchHistoryLoadTask(this));
    }

    @Override
    public void release() {
        final Cursor cursor = getCursor();
        // With no cursor there is nothing to close, and no invalidation is sent.
        if (cursor != null) {
            cursor.close();
            notifyDataSetInvalidated();
        }
    }

    @Override
    public void restore() {
        // Reloads through a new task instead of reusing the cursor that release closed.
        refresh();
    }

    public void setOnDatasetChangedListener(OnDatasetChangedListener onDatasetChangedListener) {
        // Only stored here; other code reads it through the static getDatasetChangedListener.
        datasetChangedListener = onDatasetChangedListener;
    }
}
