/*
 * Adjusts a promotion image view when its bitmap load ends. A failure shows a fallback drawable
 * centered inside, and a success restores center crop. The other two callbacks do nothing, so the
 * view keeps whatever state it had.
 */
package unnamed;

import android.widget.ImageView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.promotion.PromotionListAdapter;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class PromotionImageLoadListener implements BitmapStatusListener {
    final PromotionListAdapter adapter;
    final DImageView imageView;

    public PromotionImageLoadListener(PromotionListAdapter adapter, DImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onPrepareCreate(DrawableFactory factory, BitmapHolderDrawable holderDrawable) {
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onFailCreate(DrawableFactory factory, BitmapHolderDrawable holderDrawable, Exception exception) {
        // The fallback is shown uncropped and is not enlarged past the view.
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.imageView.setImageResource(R.drawable.promotion_image_load_listener_on_fail_create);
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable holderDrawable, boolean isNewInstance) {
        // The scale type set on failure stays on the view, so without this a reused view that
        // failed earlier would show the new image uncropped.
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onCancelCreate(DrawableFactory factory, BitmapHolderDrawable holderDrawable) {
    }
}
