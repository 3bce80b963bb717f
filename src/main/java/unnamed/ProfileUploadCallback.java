package unnamed;

import com.linecorp.lineec.android.app.activity.account.BaseProfileUploadActivity;
import com.linecorp.lineec.android.obs.net.OBSHelper;

/**
 * Progress of the profile image upload. The profile screens show no progress bar; the upload
 * result is read when the user info is sent.
 */
public final class ProfileUploadCallback implements OBSHelper.ProgressUpdatable {
    final BaseProfileUploadActivity activity;

    public ProfileUploadCallback(BaseProfileUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void updateProgress(long progress, long max) {
    }
}
