/*
 * Builds the list the photo viewer needs from the report's attachments and starts the viewer at
 * the tapped photo. Each attachment becomes a MediaWrapperModel that carries its local file path
 * and a MediaModel with a running id, the attachment's oid and its type code.
 */
package unnamed;

import android.content.Intent;

import com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity;
import com.linecorp.lineec.android.app.activity.report.ReportActivity;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$OnItemClickListener;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.media.MediaWrapperModel;
import com.linecorp.lineec.android.obs.SidType;

import java.util.ArrayList;

/**
 * Opens the photo detail screen over the attached photos, starting at the one tapped.
 */
public final class ReportItemClickListener implements HorizontalAttachmentListController$OnItemClickListener {
    final ReportActivity reportActivity;

    public ReportItemClickListener(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override
    public final void onItemClick(int index) {
        MediaAttachmentModel model = ReportActivity.getAttachmentController(this.reportActivity).getItem(index);
        // A tap on a missing row, or on one without media info, opens nothing.
        if (model == null || model.getMediaInfo() == null) {
            return;
        }
        ArrayList<MediaWrapperModel> models = new ArrayList<>();
        // Ids are numbered from 1 in list order, and pos records the tapped attachment's id, not
        // its index: with three attachments and index 1 tapped, the ids are 1, 2 and 3 and pos is
        // 2.
        long mediaId = 1;
        long pos = -1;
        for (MediaAttachmentModel attachment : ReportActivity.getAttachmentController(this.reportActivity).getItems()) {
            MediaWrapperModel wrapper = new MediaWrapperModel();
            wrapper.localPath = attachment.getMediaInfo().getFilePath();
            wrapper.media = new MediaModel();
            wrapper.media.id = mediaId;
            wrapper.media.oid = attachment.getMediaInfo().getOid();
            wrapper.media.type = attachment.getMediaInfo().getType().getCode();
            models.add(wrapper);
            // Attachments are matched by identity, so if no entry is the same object, pos stays
            // -1.
            if (attachment == model) {
                pos = mediaId;
            }
            mediaId++;
        }
        Intent intent = LecPhotoDetailEndActivity.createIntentWithMediaWrapperList(this.reportActivity, SidType.SHOP, models, pos);
        this.reportActivity.startActivity(intent);
    }
}
