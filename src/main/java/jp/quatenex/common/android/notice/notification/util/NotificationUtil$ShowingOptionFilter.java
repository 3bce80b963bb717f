/*
 * A popup filter that passes a notice only when its type is in a list given at construction. It
 * logs each rejected notice through NotificationUtil's shared logger.
 */
package jp.quatenex.common.android.notice.notification.util;

import java.util.List;

import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationType;

public class NotificationUtil$ShowingOptionFilter implements NotificationUtil$AdditionalPopupNoticeFilter {
    /**
     * The field is public and can be replaced after construction, which changes later isAvailable
     * results.
     */
    public List<NotificationType> typeList = null;

    public NotificationUtil$ShowingOptionFilter(List<NotificationType> typeList) {
        this.typeList = typeList;
    }

    @Override
    public boolean isAvailable(NotificationData notice) {
        boolean isAvailable = true;
        // A null list means no restriction. An empty list rejects every notice.
        if (typeList == null || typeList.contains(notice.getType())) {
            isAvailable = true;
        } else {
            isAvailable = false;
        }

        if (!isAvailable) {
            NotificationUtil.log.debug("filtered by ShowingOptionFilter. id:" + notice.getId()
                    + " type:" + notice.getType() + " title:" + notice.getTitle());
        }
        return isAvailable;
    }
}
