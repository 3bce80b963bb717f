/*
 * Lists the notification states, and safetyValueOf turns any input it cannot match into UNDEFINED
 * instead of throwing.
 */
package jp.quatenex.common.android.notice.notification.model;

import java.util.Locale;

public enum NotificationStatus {
    OPENED, CLOSED, SCHEDULED, NONE, PREOPEN, UNDEFINED;

    public static NotificationStatus safetyValueOf(String source) {
        NotificationStatus result = null;
        try {
            // The source is uppercased with the default locale; a null source throws inside the
            // try and becomes UNDEFINED.
            result = NotificationStatus.valueOf((source.toUpperCase((Locale.getDefault()))));
        } catch (Exception e) {
            result = UNDEFINED;
        }
        return result;
    };
}
