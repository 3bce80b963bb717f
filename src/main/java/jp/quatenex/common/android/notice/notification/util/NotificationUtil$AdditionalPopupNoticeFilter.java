/*
 * A hook that lets filterNoticeList reject a notice before its standard showing checks run.
 */
package jp.quatenex.common.android.notice.notification.util;

import jp.quatenex.common.android.notice.notification.model.NotificationData;

public interface NotificationUtil$AdditionalPopupNoticeFilter {
    public boolean isAvailable(NotificationData notice);
}
