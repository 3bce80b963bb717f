/*
 * Opens the gallery picker for attaching images to a contact message, with five uploads as the
 * limit. It counts the media already queued in the activity's upload model. At the limit it shows
 * a dialog with the limit inserted into a string resource; otherwise it starts the gallery for a
 * result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.contact.ContactActivity;
import com.linecorp.lineec.android.util.UIUtils;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;

public final class ContactAttachClickListener implements OnClickListener {

    final ContactActivity activity;

    public ContactAttachClickListener(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null oid list counts as zero uploads.
        int uploadCount = 0;
        if (ContactActivity.getUploadModel(activity).uploadMediaOidList != null) {
            uploadCount = ContactActivity.getUploadModel(activity).uploadMediaOidList.size();
        }

        // Only an exact count of 5 shows the dialog; with 3 already queued, the gallery intent is
        // built with 5 and 3, so the picker knows how many are taken.
        if (uploadCount == 5) {
            final String message =
                    String.format(
                            activity.getString(R.string.report_activity_open_gallery),
                            Integer.valueOf(5));
            UIUtils.showCommonDialog(activity, message);
        } else {
            // 相册
            final Intent galleryIntent =
                    LineGalleryActivity.createIntentForImageSelect(
                            activity,
                            5,
                            uploadCount,
                            true,
                            activity.getMediaCacheDir().getAbsolutePath());
            // The selection comes back to onActivityResult with request code REQUEST_GALLERY.
            activity.startActivityForResult(galleryIntent, ContactActivity.REQUEST_GALLERY);
        }
    }

}
