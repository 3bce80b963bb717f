package unnamed;

import com.linecorp.lineec.android.app.activity.account.BaseProfileUploadActivity;
import com.linecorp.lineec.android.obs.OBSFacade;
import com.linecorp.lineec.android.obs.net.OBSUploadModel;
import com.linecorp.lineec.android.obs.net.OBSUploader$OBSResponseInfo;

/**
 * Uploads the new profile image; on success the screen keeps the server's answer (hash) for the
 * user info it sends.
 */
public final class ProfileImageUploadTask implements Runnable {
    final BaseProfileUploadActivity activity;
    final OBSUploadModel model;

    public ProfileImageUploadTask(BaseProfileUploadActivity activity, OBSUploadModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void run() {
        OBSUploader$OBSResponseInfo info = OBSFacade.uploadUserProfileImage(this.model, this.activity.obsFactory);
        // A later pick replaces the model; only the answer for the current one counts.
        if (this.model.isUploadEnd() && this.activity.profileUploadModel == this.model) {
            this.activity.obsResponseInfo = info;
        }
    }
}
