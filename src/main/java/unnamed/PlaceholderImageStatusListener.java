/*
 * Reacts to image load outcomes for one image view. On failure it shows a fixed placeholder
 * drawable, centered inside; on success it switches the view back to center crop. The prepare and
 * cancel callbacks leave the view untouched.
 */
package unnamed;

import android.widget.ImageView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class PlaceholderImageStatusListener implements BitmapStatusListener {
    private DImageView imageView;
    private int placeholderResId;

    public PlaceholderImageStatusListener(DImageView imageView) {
        // Delegates to the private constructor, which ignores the byte argument.
        this(imageView, (byte) 0);
    }

    private PlaceholderImageStatusListener(DImageView imageView, byte unused) {
        this.imageView = imageView;
        // The placeholder is fixed, since no constructor accepts another resource.
        this.placeholderResId = R.drawable.placeholder_image_status_listener;
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onPrepareCreate(DrawableFactory factory, BitmapHolderDrawable holderDrawable) {
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onFailCreate(DrawableFactory factory, BitmapHolderDrawable holderDrawable, Exception exception) {
        // CENTER_INSIDE shows the whole placeholder without cropping it or enlarging it past the
        // view.
        this.imageView.setImageResource(this.placeholderResId);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable holderDrawable, boolean isNewInstance) {
        // The scale type persists on the view, so a view that showed the placeholder earlier would
        // otherwise keep CENTER_INSIDE for the loaded image.
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onCancelCreate(DrawableFactory factory, BitmapHolderDrawable holderDrawable) {
    }
}
