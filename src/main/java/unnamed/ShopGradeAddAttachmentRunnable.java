/*
 * Adds one media attachment to a shop grade fragment and then scrolls its photo strip to the
 * bottom. It is packaged as a Runnable that holds the fragment and the model until it runs.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;

public final class ShopGradeAddAttachmentRunnable implements Runnable
{
    final ShopGradeFragment fragment;
    
    final MediaAttachmentModel model;
    
    public ShopGradeAddAttachmentRunnable(final ShopGradeFragment fragment, final MediaAttachmentModel model)
    {
        this.fragment = fragment;
        this.model = model;
    }
    
    @Override
    public final void run()
    {
        ShopGradeFragment.addAttachment(this.fragment, this.model);
        // Scrolling after the add means the bottom of the strip already includes the new
        // attachment.
        ShopGradeFragment.showPhotoScrollAtBottom(this.fragment);
    }
}
