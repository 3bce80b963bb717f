/*
 * Resolves a tapped position in the horizontal attachment list to its attachment through the shop
 * grade fragment's attachment controller, and tests whether that attachment lacks media info.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$OnItemClickListener;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;

public final class ShopGradeAttachmentItemClickListener implements HorizontalAttachmentListController$OnItemClickListener
{
    final ShopGradeFragment fragment;
    
    public ShopGradeAttachmentItemClickListener(final ShopGradeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final int position)
    {
        // The position is passed straight to the controller, which owns the list order.
        final MediaAttachmentModel attachmentModel = ShopGradeFragment.getAttachmentController(this.fragment).getItem(position);
        
        // The null check keeps getMediaInfo from being called when no attachment comes back for
        // the position.
        if (attachmentModel != null && attachmentModel.getMediaInfo() == null)
        {
        
        }
    }
}
