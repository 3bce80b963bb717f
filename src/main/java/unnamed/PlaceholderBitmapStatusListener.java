/*
 * Reacts to image creation callbacks for a single image view. When creation fails, it shows a
 * fixed placeholder drawable centered without cropping. When creation completes, it switches the
 * view to center-crop scaling. Preparation and cancellation leave the view untouched.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.widget.ImageView;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class PlaceholderBitmapStatusListener implements BitmapStatusListener {

    /**
     * The view that every callback writes to. Only the public constructor sets it, after chaining
     * to the private one that stores the placeholder id.
     */
    private DImageView iv;

    private int placeholderResId;

    public PlaceholderBitmapStatusListener(DImageView iv) {
        this(R.drawable.image_default_thumb);
        this.iv = iv;
    }

    /**
     * Reached only through the public constructor, which passes in the default thumbnail drawable
     * id.
     */
    private PlaceholderBitmapStatusListener(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    @Override
    public final void onPrepareCreate(DrawableFactory drawableFactory, BitmapHolderDrawable drawable) {
        // do nothing
    }

    @Override
    public final void onFailCreate(DrawableFactory drawableFactory, BitmapHolderDrawable drawable, Exception e) {
        iv.setImageResource(placeholderResId);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public final void onCompleteCreate(DrawableFactory drawableFactory, BitmapHolderDrawable drawable, boolean createSuccess) {
        // Switches to center-crop whatever createSuccess says, because the flag is never read.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public final void onCancelCreate(DrawableFactory drawableFactory, BitmapHolderDrawable drawable) {
        // do nothing
    }
}
