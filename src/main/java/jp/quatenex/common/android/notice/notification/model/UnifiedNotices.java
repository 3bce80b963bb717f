/*
 * Holds the same three sections as UnifiedData, notifications, app info and new count, as flat
 * fields. Each section has a payload, a boolean result flag and a NoticeException.
 */
package jp.quatenex.common.android.notice.notification.model;

import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.model.NoticeException;

public class UnifiedNotices {
    public NotificationList notifications;
    public boolean notificationResult;
    public NoticeException notificationError;

    public AppInfoData appInfo;
    public boolean appInfoResult;
    public NoticeException appInfoError;

    public BoardNewCount newCount;
    public boolean newCountResult;
    public NoticeException newCountError;

    /**
     * The three boolean result flags are left out of this output.
     */
    @Override
    public String toString() {
        return "UnifiedNotices [notifications=" + notifications + ", notificationError=" + notificationError + ", appInfo="
                + appInfo + ", appInfoError=" + appInfoError + ", newCount=" + newCount + ", newCountError=" + newCountError + "]";
    }
}
