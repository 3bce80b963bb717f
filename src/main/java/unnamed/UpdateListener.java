/*
 * Handles the button of an update notice dialog. It dismisses the dialog, records the notice as
 * read and drops it from the last-notice list. It then tries the market link in the store app and
 * falls back to a browser. Finally it asks the activity to show the remaining notices, so the
 * queue moves on after the click.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;
import jp.quatenex.common.android.notice.util.LanLinkUtil;

/**
 * Update button of an optional update notice: marks it read, opens the Play Store (or the link in
 * a browser) and goes on with the next notice.
 */
public final class UpdateListener implements DialogInterface.OnClickListener {

    final NoticeNotificationActivity activity;
    private NotificationData notification;

    public UpdateListener(final NoticeNotificationActivity activity, final NotificationData notification) {
        this.activity = activity;
        this.notification = notification;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();

        // The notice is marked read and removed from the list before any link is opened.
        NotificationUtil.notifytReadNotification(this.notification.getId(), this.notification.isRepeat());
        NotificationDataManager.getLastNoticeList().remove(this.notification);

        String linkUrl = this.notification.getLinkUrl();
        String market = this.notification.getMarketAppLink();
        // If the store can't take the market link, the browser gets linkUrl. An empty linkUrl
        // falls back to the market link itself: with linkUrl "" and market set, market goes to the
        // browser.
        if (!LanLinkUtil.checkAndExecutePlayStore(this.activity, market)) {
            if (StringUtils.isEmpty(linkUrl)) {
                linkUrl = market;
            }
            LanLinkUtil.sendToBrowser(this.activity, linkUrl);
        }

        // This runs on both branches, so the next notice shows whichever way the link was opened.
        NoticeNotificationActivity.showNotices(this.activity);
    }
}
