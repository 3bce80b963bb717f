/*
 * Click handler that launches the gallery's image picker with the activity's upload cache
 * directory passed as a path string. The pick returns to the activity's onActivityResult.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.account.BaseProfileUploadActivity;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.enums.GalleryType;

/**
 * Opens the photo picker for one profile image; the result comes back under request code 8026.
 */
public final class ProfileImageClickListener implements View.OnClickListener {
    final BaseProfileUploadActivity activity;

    public ProfileImageClickListener(BaseProfileUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // getUploadCacheDirFor must return a non-null File, because getAbsolutePath is called on
        // it directly.
        this.activity.startActivityForResult(LineGalleryActivity.createIntentForImageSelectByType(this.activity, 1, 0,
                false, BaseProfileUploadActivity.getUploadCacheDirFor(this.activity).getAbsolutePath(), GalleryType.POST), 8026);
    }
}
