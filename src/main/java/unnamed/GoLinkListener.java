/*
 * Handles the link button of a system notice dialog. The dialog closes first, then the notice is
 * reported as read with its id and repeat flag and dropped from the shared last-notice list. Its
 * link URL then opens in a browser through the activity, and finally the activity is asked to show
 * the remaining notices.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;
import jp.quatenex.common.android.notice.util.LanLinkUtil;

/**
 * Link button of a system notice: marks it read, opens its link in a browser and goes on with the
 * next notice.
 */
public final class GoLinkListener implements DialogInterface.OnClickListener {

    final NoticeNotificationActivity activity;
    private NotificationData notification;

    public GoLinkListener(final NoticeNotificationActivity activity, final NotificationData notification) {
        this.activity = activity;
        this.notification = notification;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();

        NotificationUtil.notifytReadNotification(this.notification.getId(), this.notification.isRepeat());
        // The notice leaves the shared list before showNotices runs, so by the time that last step
        // executes the list no longer holds it.
        NotificationDataManager.getLastNoticeList().remove(this.notification);

        LanLinkUtil.sendToBrowser(this.activity, this.notification.getLinkUrl());

        NoticeNotificationActivity.showNotices(this.activity);
    }
}
