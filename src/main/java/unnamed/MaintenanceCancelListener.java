package unnamed;

import android.content.DialogInterface;

import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;

/**
 * Back on a maintenance notice acts as terminate: the app leaves the screen.
 */
public final class MaintenanceCancelListener implements DialogInterface.OnCancelListener {

    final NoticeNotificationActivity activity;

    public MaintenanceCancelListener(final NoticeNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        NoticeNotificationActivity.moveToBack(this.activity);
        this.activity.finish();
    }
}
