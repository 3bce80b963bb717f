/*
 * Common contract for chat history rows: init rebinds a recycled holder to the cursor row at a
 * position, and updateView fills it from the cursor, given the adapter's last read time and the
 * previous row's creation time, or null when there is none.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;

import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.NullActivityException;

public abstract class AbsChatHistoryRowHolder extends AbsViewHolder {

    public AbsChatHistoryRowHolder(Activity activity, int layoutResourceId) {
        super(activity, layoutResourceId);
    }

    protected abstract void init(Cursor cursor, int position)
        throws InvalidParameterCheckedException, NullActivityException;

    public abstract void updateView(Cursor cursor, long messageBeforeMid, Long previousCreatedTime)
        throws Exception;
}
