/*
 * Wraps list item clicks so that any Exception from the subclass's onSafeItemClick, checked ones
 * included, is logged as a warning instead of escaping onItemClick. Errors are not caught.
 */
package com.linecorp.lineec.android.definition.listener;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

public abstract class OnSafeItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Shared by all instances and tagged with a fixed string.
     */
    private static final Loggable logger = LecLog.newChatLogger("OnSafeItemClickListener");

    abstract public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) throws Exception;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            onSafeItemClick(parent, view, position, id);
        } catch (Exception exception) {
            logger.w(exception);

        }
    }

}
