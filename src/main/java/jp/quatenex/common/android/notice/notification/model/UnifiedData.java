/*
 * Gathers the results of three lookups, app info, new notice count and notifications, into one
 * object. Each lookup has its own nested holder that pairs a result with a NoticeErrorDto, so any
 * section can carry data, an error or neither. Each nested holder takes the UnifiedData it belongs
 * to in its constructor and keeps that reference as a final field.
 */
package jp.quatenex.common.android.notice.notification.model;

import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.model.NoticeErrorDto;

public class UnifiedData {
    public  AppInfoResult       app;
    public  NoticeNewCountResult    noticeNewCount;
    public  NotificationsResult notifications;
    
    @Override
    public String toString() {
        return "UnifiedData [app=" + app + ", noticeNewCount=" + noticeNewCount + ", notifications=" + notifications + "]";
    }

    public static class AppInfoResult {
        public  AppInfoResult(UnifiedData parent) {
            this.parent = parent;
        }
        /**
         * Only same-package code can read parent, and toString leaves it out, so printing a
         * section does not loop back through UnifiedData.toString.
         */
        final UnifiedData parent;
        
        public  AppInfoData    result;
        public  NoticeErrorDto  error;
        @Override
        public String toString() {
            return "AppResult [result=" + result + ", error=" + error + "]";
        }
    }

    public static class NoticeNewCountResult { 
        public  NoticeNewCountResult(UnifiedData parent) {
            this.parent = parent;
        }
        final UnifiedData parent;
        
        public  BoardNewCount result;
        public  NoticeErrorDto  error;
        @Override
        public String toString() {
            return "NoticeNewCountResult [result=" + result + ", error=" + error + "]";
        }
    }

    public static class NotificationsResult {
        public  NotificationsResult(UnifiedData parent) {
            this.parent = parent;
        }
        final UnifiedData parent;
        
        public  NotificationList result;
        public  NoticeErrorDto  error;
        @Override
        public String toString() {
            return "NotificationsResult [result=" + result + ", error=" + error + "]";
        }
    }
}
