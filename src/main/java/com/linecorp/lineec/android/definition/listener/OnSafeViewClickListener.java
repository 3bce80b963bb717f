/*
 * Guards view clicks: onClick forwards to onSafeClick and logs any Exception from it as a warning,
 * so the failure stops here instead of propagating through the click dispatch.
 */
package com.linecorp.lineec.android.definition.listener;

import android.view.View;

import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

public abstract class OnSafeViewClickListener implements View.OnClickListener {

    private static final Loggable logger = LecLog.newChatLogger(OnSafeViewClickListener.class.getSimpleName());

    abstract protected void onSafeClick(View v) throws Exception;

    @Override
    public void onClick(View view) {
        try {
            onSafeClick(view);
        } catch (Exception exception) {
            logger.w(exception);

        }
    }

}
