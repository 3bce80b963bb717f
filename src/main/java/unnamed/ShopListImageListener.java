/*
 * Sets the scale type of a shop list image once its bitmap loads. Images whose slot is near the
 * aspect ratio for the given position and mode are stretched with FIT_XY, and others are
 * center-cropped. A failed load shows the list no-image placeholder.
 */
package unnamed;

import android.widget.ImageView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.ShopListAdapter;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ShopListImageListener implements BitmapStatusListener {
  final ShopListAdapter adapter;
  final DImageView image;
  final int position;
  final int mode;

  public ShopListImageListener(ShopListAdapter adapter, DImageView image, int position, int mode) {
    this.adapter = adapter;
    this.image = image;
    this.position = position;
    this.mode = mode;
  }


  @Override
  public final void onPrepareCreate(DrawableFactory drawableFactory, BitmapHolderDrawable preparedHd) {

  }

  @Override
  public final void onCompleteCreate(DrawableFactory drawableFactory, BitmapHolderDrawable hd, boolean isCacheHit) {
    // isNearAspectRatio is given only the position and mode captured at construction and not the
    // loaded bitmap's size, so the choice follows the slot the image was requested for.
    if (ShopListAdapter.isNearAspectRatio(position, mode)) {
      image.setScaleType(ImageView.ScaleType.FIT_XY);
    } else {
      image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
  }

  @Override
  public final void onCancelCreate(DrawableFactory drawableFactory, BitmapHolderDrawable preparedHd) {

  }

  @Override
  public final void onFailCreate(DrawableFactory drawableFactory, BitmapHolderDrawable preparedHd, Exception exception) {
    // The placeholder is centered inside rather than cropped or stretched like a loaded image.
    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    image.setImageResource(R.drawable.buyer_noimage_list);
  }
}
