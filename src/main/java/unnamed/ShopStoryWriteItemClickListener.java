/*
 * When an attachment is tapped, wraps every attachment in the adapter as a MediaWrapperModel with
 * its local path, oid and type. It numbers them in adapter order and opens
 * LecPhotoDetailEndActivity on the shop media list at the tapped item's number. The tapped item is
 * found by matching oids.
 */
package unnamed;

import android.content.Intent;

import com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$OnItemClickListener;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.media.MediaWrapperModel;
import com.linecorp.lineec.android.obs.SidType;

import java.util.ArrayList;

public final class ShopStoryWriteItemClickListener implements HorizontalAttachmentListController$OnItemClickListener {
    final ShopStoryWriteFragment fragment;

    public ShopStoryWriteItemClickListener(ShopStoryWriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int index) {
        MediaAttachmentModel model = this.fragment.photoAttachmentsAdapter.getItem(index);
        // Tapping an empty slot or an item without media info does nothing.
        if (model != null && model.getMediaInfo() != null) {
            ArrayList<MediaWrapperModel> models = new ArrayList<>();
            // Media are numbered from 1; the clicked item's number becomes the start position.
            long mediaId = 1;
            // Stays -1 when no attachment's oid matches, and is then passed to the detail screen
            // as is.
            long pos = -1;
            // Every attachment must have media info here, since only the tapped one was checked
            // above.
            for (MediaAttachmentModel attachmentModel : this.fragment.photoAttachmentsAdapter.getItems()) {
                MediaWrapperModel wrapperModel = new MediaWrapperModel();
                wrapperModel.localPath = attachmentModel.getMediaInfo().getFilePath();
                wrapperModel.media = new MediaModel();
                wrapperModel.media.id = mediaId;
                wrapperModel.media.oid = attachmentModel.getMediaInfo().getOid();
                wrapperModel.media.type = attachmentModel.getMediaInfo().getType().getCode();
                models.add(wrapperModel);
                // If two attachments share the tapped oid, the later one wins. For example,
                // tapping the second of three gives ids 1, 2 and 3 and sets pos to 2.
                if (attachmentModel.getMediaInfo().getOid() == model.getMediaInfo().getOid()) {
                    pos = mediaId;
                }
                mediaId++;
            }
            Intent intent = LecPhotoDetailEndActivity.createIntentWithMediaWrapperList(this.fragment.getActivity(), SidType.SHOP, models, pos);
            if (!models.isEmpty()) {
                this.fragment.startActivity(intent);
            }
        }
    }
}
