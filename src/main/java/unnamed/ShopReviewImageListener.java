/*
 * Watches bitmap loading for a review image and reacts only to failure, which replaces the image
 * with the review no-image placeholder. Success, prepare and cancel leave the view untouched, so
 * its current scale type stays in effect.
 */
package unnamed;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.ShopReviewAdapter;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ShopReviewImageListener implements BitmapStatusListener {
  final ShopReviewAdapter adapter;
  final DImageView image;

  public ShopReviewImageListener(ShopReviewAdapter adapter, DImageView image) {
    this.adapter = adapter;
    this.image = image;
  }


  @Override
  public final void onPrepareCreate(DrawableFactory drawableFactory, BitmapHolderDrawable preparedHd) {

  }

  @Override
  public final void onCompleteCreate(DrawableFactory drawableFactory, BitmapHolderDrawable hd, boolean isCacheHit) {

  }

  @Override
  public final void onCancelCreate(DrawableFactory drawableFactory, BitmapHolderDrawable preparedHd) {

  }

  @Override
  public final void onFailCreate(DrawableFactory drawableFactory, BitmapHolderDrawable preparedHd, Exception exception) {
    // Unlike the shop list listeners, this one does not change the scale type, so the placeholder
    // is drawn with the view's current scale type.
    image.setImageResource(R.drawable.buyer_noimage_review);
  }
}
