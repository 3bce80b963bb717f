/*
 * Bitmap-status callback for the shop color picker that reacts to only one outcome: when the
 * drawable factory fails to create a bitmap, it makes the fragment's cover icon view visible. The
 * prepare, complete and cancel events have empty bodies, so a successful or cancelled load leaves
 * that view as it was.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopColorPickerFragment;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ColorPickerBitmapFailListener implements BitmapStatusListener
{
    public ColorPickerBitmapFailListener(final ShopColorPickerFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepareCreate(final DrawableFactory drawableFactory, final BitmapHolderDrawable target)
    {
    	
    }

    @Override
    public final void onFailCreate(final DrawableFactory drawableFactory, final BitmapHolderDrawable target, final Exception cause)
    {
        // The view is looked up through the fragment's static accessor at failure time rather than
        // kept in this listener.
        ShopColorPickerFragment.getCoverIconView(this.fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCompleteCreate(final DrawableFactory drawableFactory, final BitmapHolderDrawable target, final boolean hasCache)
    {
    	
    }

    @Override
    public final void onCancelCreate(final DrawableFactory drawableFactory, final BitmapHolderDrawable target)
    {
    	
    }

    final ShopColorPickerFragment fragment;
}
