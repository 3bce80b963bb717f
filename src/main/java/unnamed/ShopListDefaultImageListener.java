/*
 * Reacts to bitmap loading for a shop list image. On success it crops the image to fill the view,
 * and on failure it shows a centered empty-gallery placeholder instead. Prepare and cancel events
 * change nothing.
 */
package unnamed;

import android.widget.ImageView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.ShopListAdapter;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ShopListDefaultImageListener implements BitmapStatusListener {
  final ShopListAdapter adapter;
  final DImageView image;

  public ShopListDefaultImageListener(ShopListAdapter adapter, DImageView image) {
    this.adapter = adapter;
    this.image = image;
  }


  @Override
  public final void onPrepareCreate(DrawableFactory drawableFactory, BitmapHolderDrawable preparedHd) {

  }

  @Override
  public final void onCompleteCreate(DrawableFactory drawableFactory, BitmapHolderDrawable hd, boolean isCacheHit) {
    // Runs on cache hits as well, so a cached bitmap still gets the crop scale type.
    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  @Override
  public final void onCancelCreate(DrawableFactory drawableFactory, BitmapHolderDrawable preparedHd) {

  }

  @Override
  public final void onFailCreate(DrawableFactory drawableFactory, BitmapHolderDrawable preparedHd, Exception exception) {
    // CENTER_INSIDE is set before the placeholder, so the placeholder is scaled to fit inside the
    // view rather than cropped like a loaded photo.
    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    image.setImageResource(R.drawable.gallery_image_empty);
  }
}
