/*
 * Handles the cancel tap on one attachment in the horizontal attachment list. The tapped view's
 * tag carries the MediaAttachmentModel, which is detached from the view, removed from the
 * activity's upload controller and has its thumbnail recycled.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.contact.ContactActivity;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$IOnClickAttachmentCancelListener;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;

public final class AttachmentCancelClickListener implements
        HorizontalAttachmentListController$IOnClickAttachmentCancelListener {

    final ContactActivity activity;

    public AttachmentCancelClickListener(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickAttachmentCancel(View v) {
        final MediaAttachmentModel model = (MediaAttachmentModel) v.getTag();
        // Clearing the tag first means a second tap on the same view finds null and does nothing.
        v.setTag(null);

        if (model != null) {
            ContactActivity.getUploadController(activity).removeMediaAttachment(model);
            // The thumbnail is recycled only after the model has left the upload list.
            if (model.getThumbnail() != null) {
                model.getThumbnail().recycle();
            }
        }
    }

}
