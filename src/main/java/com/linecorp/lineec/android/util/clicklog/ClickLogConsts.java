/*
 * Shared constants for click logging: the log tag and logger, the row cap for each database read,
 * and the size of the recent-click history.
 */
package com.linecorp.lineec.android.util.clicklog;

import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

public class ClickLogConsts {
    public static final String TAG = "ClickLog";
    public static final Loggable LOGGER = LecLog.newChatLogger(TAG);

    public static final String EVENT_SEPARATER = ".";

    public static final int SEND_TRIGGER_COUNT = 10;
    public static final int DB_SELECT_LIMIT = 20;

    public static final int CLICK_HISTORY_LIMIT = 10;
}
