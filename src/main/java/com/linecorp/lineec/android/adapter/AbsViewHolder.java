/*
 * Holds one screen part that is inflated from a layout against an activity when constructed, and
 * exposes the root view of that layout. Subclasses wire their widgets in initUI and refresh them
 * from a Cursor in updateView. The constructor asserts that inflation produced a view, and it
 * creates a logger tagged with the concrete subclass's simple name.
 */
package com.linecorp.lineec.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;

import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.util.LecLog;

import junit.framework.Assert;

public abstract class AbsViewHolder {

    private final Activity activity;
    private final View rootView;

    public final LecLog.Loggable LOGGER;

    public AbsViewHolder(Activity activity, int layoutId) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent returns the layout's own root unattached, so the caller
        // decides where it is added.
        this.rootView = inflater.inflate(layoutId, null);
        Assert.assertNotNull(this.rootView);

        this.LOGGER = LecLog.newChatLogger(getClass().getSimpleName());
    }

    public Activity getActivity() throws NullActivityException {
        if (activity == null) {
            throw new NullActivityException();
        }
        return activity;
    }

    protected abstract void initUI() throws InvalidParameterCheckedException, NullActivityException;

    public View getRootView() {
        return this.rootView;
    }

    public abstract void updateView(Cursor cursor) throws Exception;
}
