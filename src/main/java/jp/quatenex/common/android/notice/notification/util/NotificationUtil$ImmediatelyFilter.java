/*
 * A popup filter that passes only notices flagged as immediate or typed maintenance or
 * forceupdate. It logs each rejected notice through NotificationUtil's package-shared logger. It
 * is meant as the extra filter argument of filterNoticeList.
 */
package jp.quatenex.common.android.notice.notification.util;

import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationType;

public class NotificationUtil$ImmediatelyFilter implements NotificationUtil$AdditionalPopupNoticeFilter {

    @Override
    public boolean isAvailable(NotificationData notice) {
        NotificationType type = notice.getType();
        
        // A maintenance or forceupdate notice passes even when its immediate flag is false.
        boolean isAvailable = 
                (notice.isImmediately() 
                        || type == NotificationType.maintenance
                        || type == NotificationType.forceupdate);

        if (!isAvailable) {
            NotificationUtil.log.debug("filtered by ImmediatelyFilter. id:" + notice.getId()
                    + " type:" + notice.getType() + " title:" + notice.getTitle());
        }
        return isAvailable;
    }

}
