package unnamed;

import com.linecorp.lineec.android.app.activity.account.BaseProfileUploadActivity;

/**
 * Worker-thread step after the crop: prepares the cropped image for upload, shows it, marks the
 * image as changed and starts the background upload.
 */
public final class ExternalImageCopyTask implements Runnable {
    final BaseProfileUploadActivity activity;

    public ExternalImageCopyTask(BaseProfileUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            this.activity.updateProfileImage();
        } catch (Exception e) {
            this.activity.runOnUiThread(new TemporaryErrorDialogTask(this.activity));
            return;
        }
        BaseProfileUploadActivity.markImageChanged(this.activity);
        this.activity.handler.sendEmptyMessage(2);
    }
}
