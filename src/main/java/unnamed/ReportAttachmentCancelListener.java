package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$IOnClickAttachmentCancelListener;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;

/**
 * Removes the attachment whose cancel control was tapped (the view's tag holds it) and frees its
 * thumbnail.
 */
public final class ReportAttachmentCancelListener implements HorizontalAttachmentListController$IOnClickAttachmentCancelListener {
    final ReportActivity reportActivity;

    public ReportAttachmentCancelListener(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override
    public final void onClickAttachmentCancel(View v) {
        MediaAttachmentModel model = (MediaAttachmentModel) v.getTag();
        // Cleared first, so a second tap on the same view does nothing.
        v.setTag(null);
        if (model != null) {
            ReportActivity.getUploadController(this.reportActivity).removeMediaAttachment(model);
            if (model.getThumbnail() != null) {
                model.getThumbnail().recycle();
            }
        }
    }
}
