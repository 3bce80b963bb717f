/*
 * Reacts to the loading stages of the shop profile image in the extended shop info fragment. A
 * failed load swaps in a placeholder and shows the overlay. A completed load shows the overlay
 * too, and the prepare stage does nothing. The overlay's visibility therefore changes only between
 * these callbacks and cancellation.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.shop.ShopInfoExtFragment;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ShopInfoImageStatusListener implements BitmapStatusListener
{
    final ShopInfoExtFragment fragment;
    
    public ShopInfoImageStatusListener(final ShopInfoExtFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onPrepareCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable)
    {
    }
    
    @Override
    public final void onFailCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable, final Exception error)
    {
        // CENTER_INSIDE keeps the placeholder whole and centered, scaling it down only when it is
        // larger than the view.
        ShopInfoExtFragment.getProfileImageView(this.fragment).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ShopInfoExtFragment.getProfileImageView(this.fragment).setImageResource(R.drawable.placeholder_image_status_listener);
        // The overlay is made visible on failure just as on completion, so it also sits over the
        // placeholder.
        ShopInfoExtFragment.getOverlayView(this.fragment).setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void onCompleteCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable, final boolean isFirstLoading)
    {
        // A loaded image fills the view with CENTER_CROP.
        ShopInfoExtFragment.getProfileImageView(this.fragment).setScaleType(ImageView.ScaleType.CENTER_CROP);
        ShopInfoExtFragment.getOverlayView(this.fragment).setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void onCancelCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable)
    {
        // The overlay is hidden on cancel but keeps its layout space.
        ShopInfoExtFragment.getOverlayView(this.fragment).setVisibility(View.INVISIBLE);
    }
}
