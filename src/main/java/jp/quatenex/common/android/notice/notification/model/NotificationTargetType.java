/*
 * Lists the kinds of target rule, with undefined as the fallback for input that does not match.
 */
package jp.quatenex.common.android.notice.notification.model;

public enum NotificationTargetType {
	platformVer, appVer, undefined;

    public static NotificationTargetType safetyValueOf(String source) {
        NotificationTargetType result = null;
        try {
            // Matching is case-sensitive, so "appVer" matches but "APPVER" or null gives
            // undefined.
            result = NotificationTargetType.valueOf(source);
        } catch (Exception e) {
            result = undefined;
        }
        return result;
    };
}
