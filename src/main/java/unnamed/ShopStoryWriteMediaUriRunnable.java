/*
 * When run, passes one attachment to the fragment's phase-1 controller with that attachment's
 * media type and the same fixed 20 that ShopStoryWriteUploadListener passes. The attachment's
 * media info must be non-null by then.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;

public final class ShopStoryWriteMediaUriRunnable implements Runnable {
    final MediaAttachmentModel attachmentModel;
    final ShopStoryWriteFragment fragment;

    public ShopStoryWriteMediaUriRunnable(ShopStoryWriteFragment fragment, MediaAttachmentModel mediaAttachmentModel) {
        this.fragment = fragment;
        this.attachmentModel = mediaAttachmentModel;
    }

    @Override
    public final void run() {
        ShopStoryWriteFragment.getPhase1Controller(this.fragment).handleMediaUriResult(this.attachmentModel.getMediaInfo().getType(), this.attachmentModel, 20);
    }
}
