/*
 * Passes a tap on the attach-from-gallery control to the shop grade fragment's
 * onClickAttachGallery, together with the tapped view.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;

public final class ShopGradeGalleryClickListener implements View.OnClickListener
{
    final ShopGradeFragment fragment;
    
    public ShopGradeGalleryClickListener(final ShopGradeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View v)
    {
        this.fragment.onClickAttachGallery(v);
    }
}
