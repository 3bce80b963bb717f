/*
 * Adjusts a scale image view in the promotion buyer list when its bitmap load ends. A failure
 * shows a fallback drawable centered inside, and a success restores center crop. The prepare and
 * cancel callbacks leave the view as it is.
 */
package unnamed;

import android.widget.ImageView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.promotion.PromotionBuyerListAdapter;
import com.linecorp.lineec.android.view.ScaleImageView;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class PromotionScaleImageLoadListener implements BitmapStatusListener {
    final PromotionBuyerListAdapter adapter;
    final ScaleImageView view;

    public PromotionScaleImageLoadListener(PromotionBuyerListAdapter adapter, ScaleImageView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onPrepareCreate(DrawableFactory factory, BitmapHolderDrawable holderDrawable) {
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onFailCreate(DrawableFactory factory, BitmapHolderDrawable holderDrawable, Exception exception) {
        // The fallback is shown whole, neither cropped nor enlarged past the view.
        this.view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.view.setImageResource(R.drawable.lec_photo_detail_end_fragment_on_activity_created);
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable holderDrawable, boolean isNewInstance) {
        // Without this reset, a reused view that failed before would keep CENTER_INSIDE for a
        // successfully loaded image.
        this.view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onCancelCreate(DrawableFactory factory, BitmapHolderDrawable holderDrawable) {
    }
}
