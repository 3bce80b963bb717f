/*
 * Opens the photo detail screen when an attachment in the register activity's horizontal list is
 * tapped. It rebuilds the whole attachment list as wrapper models carrying local path, object id
 * and media type code. It numbers them 1 to n and passes the number of the tapped item as the one
 * to show first.
 */
package unnamed;

import android.content.Intent;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$OnItemClickListener;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.media.MediaWrapperModel;
import com.linecorp.lineec.android.obs.SidType;

import java.util.ArrayList;

public final class GoodsRegisterItemClickListener implements HorizontalAttachmentListController$OnItemClickListener {

    final GoodsRegisterFragmentActivity activity;

    public GoodsRegisterItemClickListener(GoodsRegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int index) {
        MediaAttachmentModel model = activity.photoAttachmentsAdapter.getItem(index);
        if(model != null && model.getMediaInfo() != null) {
            // Stays -1 when no item's oid matches the tapped one.
            long focusedId = -1L;
            ArrayList<MediaWrapperModel> list = new ArrayList<MediaWrapperModel>();
            int i = 0;
            for(MediaAttachmentModel _mediaAttachmentModel : activity.photoAttachmentsAdapter.getItems()) {
                MediaWrapperModel mediaWrapperModel = new MediaWrapperModel();
                mediaWrapperModel.localPath = _mediaAttachmentModel.getMediaInfo().getFilePath();
                mediaWrapperModel.media = new MediaModel();
                // Ids are positions plus one: three attachments get ids 1, 2 and 3.
                mediaWrapperModel.media.id = i + 1;
                mediaWrapperModel.media.oid = _mediaAttachmentModel.getMediaInfo().getOid();
                mediaWrapperModel.media.type = _mediaAttachmentModel.getMediaInfo().getType().getCode();
                list.add(mediaWrapperModel);
                // The loop keeps going after a match, so if several items share an oid the last
                // one wins; tapping the second of three distinct items gives focusedId 2.
                if(_mediaAttachmentModel.getMediaInfo().getOid() == model.getMediaInfo().getOid())
                    focusedId = i + 1;
                i++;
            }

            Intent intent = LecPhotoDetailEndActivity.createIntentWithMediaWrapperList(activity.getApplicationContext(), SidType.ITEM, list, focusedId);
            // The intent is built first but started only when the list has items.
            if(!list.isEmpty())
                activity.startActivity(intent);
        }
    }
}
