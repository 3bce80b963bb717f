/*
 * Runnable that passes one attachment model and its media type to the register activity's upload
 * controller with the value 20. This is the same call GoodsRegisterUploadListener makes for
 * non-cover media, deferred until the runnable is run.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;

public final class GoodsRegisterMediaRunnable implements Runnable {

    final GoodsRegisterFragmentActivity activity;
    final MediaAttachmentModel model;

    public GoodsRegisterMediaRunnable(GoodsRegisterFragmentActivity activity, MediaAttachmentModel model) {
        this.activity = activity;
        this.model = model;
    }

    public final void run() {
        GoodsRegisterFragmentActivity.getUploadController(activity).handleMediaUriResult(model.getMediaInfo().getType(), model, 20);
    }
}
