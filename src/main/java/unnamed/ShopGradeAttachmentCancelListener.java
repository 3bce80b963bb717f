/*
 * Passes the horizontal attachment list's cancel callback to the shop grade fragment: each cancel
 * tap calls onClickAttachmentCancelImageView with the tapped view, unchanged, and does nothing
 * else.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$IOnClickAttachmentCancelListener;

public final class ShopGradeAttachmentCancelListener implements HorizontalAttachmentListController$IOnClickAttachmentCancelListener
{
    final ShopGradeFragment fragment;
    
    public ShopGradeAttachmentCancelListener(final ShopGradeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClickAttachmentCancel(final View v)
    {
        this.fragment.onClickAttachmentCancelImageView(v);
    }
}
