/*
 * Forwards a tap on an attachment's cancel control to
 * ShopStoryWriteFragment.onClickAttachmentCancelImageView, passing the tapped view unchanged; it
 * keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$IOnClickAttachmentCancelListener;

public final class ShopStoryWriteCancelAttachmentListener implements HorizontalAttachmentListController$IOnClickAttachmentCancelListener {
    final ShopStoryWriteFragment fragment;

    public ShopStoryWriteCancelAttachmentListener(ShopStoryWriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickAttachmentCancel(View v) {
        this.fragment.onClickAttachmentCancelImageView(v);
    }
}
