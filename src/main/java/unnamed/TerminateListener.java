package unnamed;

import android.content.DialogInterface;

import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;

/**
 * Terminate button of a maintenance notice: the app leaves the screen; the notice stays unread,
 * so it shows again on the next start.
 */
public final class TerminateListener implements DialogInterface.OnClickListener {

    final NoticeNotificationActivity activity;
    final byte reason;

    public TerminateListener(final NoticeNotificationActivity activity, final byte reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        NoticeNotificationActivity.moveToBack(this.activity);
        this.activity.finish();
    }
}
