/*
 * Handles the positive button of a profile-setting confirmation dialog by showing the activity's
 * progress indicator and posting message 1 to the activity's handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.settings.ProfileSettingActivity;

public final class ProfileSettingConfirmListener implements DialogInterface.OnClickListener {
    final ProfileSettingActivity profileActivity;

    public ProfileSettingConfirmListener(ProfileSettingActivity activity) {
        this.profileActivity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.profileActivity.showProgress();
        // sendEmptyMessage only queues the message, so the progress indicator is already up when
        // the handler processes it.
        this.profileActivity.handler.sendEmptyMessage(1);
    }
}
