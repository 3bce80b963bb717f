/*
 * Bitmap-status callback for the shop color picker's profile image that switches views by outcome:
 * a failed creation shows the profile icon view, a completed one shows the profile edit view.
 * Prepare and cancel do nothing, and neither branch hides the other view, so this listener only
 * ever makes a view visible.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopColorPickerFragment;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ColorPickerBitmapListener implements BitmapStatusListener
{
    public ColorPickerBitmapListener(final ShopColorPickerFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepareCreate(final DrawableFactory drawableFactory, final BitmapHolderDrawable target)
    {
    	// no op
    }

    @Override
    public final void onFailCreate(final DrawableFactory drawableFactory, final BitmapHolderDrawable target, final Exception cause)
    {
        ShopColorPickerFragment.getProfileIconView(this.fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCompleteCreate(final DrawableFactory drawableFactory, final BitmapHolderDrawable target, final boolean hasCache)
    {
        // Runs whether or not the bitmap came from cache; hasCache is not consulted.
        ShopColorPickerFragment.getProfileEditView(this.fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCancelCreate(final DrawableFactory drawableFactory, final BitmapHolderDrawable target)
    {
    	// no op
    }

    final ShopColorPickerFragment fragment;
}
