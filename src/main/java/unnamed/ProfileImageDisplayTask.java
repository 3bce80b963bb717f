package unnamed;

import android.graphics.Bitmap;

import com.linecorp.lineec.android.app.activity.account.BaseProfileUploadActivity;

/**
 * Shows the cropped image in the profile image view (on the UI thread).
 */
public final class ProfileImageDisplayTask implements Runnable {
    final BaseProfileUploadActivity activity;
    final Bitmap bitmap;

    public ProfileImageDisplayTask(BaseProfileUploadActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.activity.profileImageEdit.setImageBitmap(this.bitmap);
    }
}
