/*
 * Reacts to a tap on an item of the horizontal attachment list by looking up the
 * MediaAttachmentModel at that position from the activity's attachment controller.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.contact.ContactActivity;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$OnItemClickListener;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;

public final class AttachmentItemClickListener implements
        HorizontalAttachmentListController$OnItemClickListener {

    final ContactActivity activity;

    public AttachmentItemClickListener(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        MediaAttachmentModel mediaModel = ContactActivity.getAttachmentController(activity).getItem(position);
        // Returns early when no model exists at the position or the model lacks media info.
        if (mediaModel == null) {
            return;
        }
        if (mediaModel.getMediaInfo() == null) {
            return;
        }
    }

}
