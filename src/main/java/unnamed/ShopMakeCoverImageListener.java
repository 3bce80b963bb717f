/*
 * Reacts to the cover image load in the shop-making fragment. On success the cover view is
 * switched to FIT_XY. On failure, if a locally cropped cover exists, the cover is hidden with its
 * click rebound, and the cropped file is decoded with downsampling straight into the view. Prepare
 * and cancel events are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.obs.OBSFacade;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ShopMakeCoverImageListener implements BitmapStatusListener {
	final ShopMakeFragment fragment;
	
	public ShopMakeCoverImageListener(ShopMakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPrepareCreate(DrawableFactory df, BitmapHolderDrawable hd) {}
	@Override
	public final void onFailCreate(DrawableFactory df, BitmapHolderDrawable hd, Exception e) {
		// Without a crop URI there is no local fallback, so a failed load leaves the view
		// untouched.
		if(ShopMakeFragment.getCoverCropUri(this.fragment) != null) {
			try {
				ShopMakeFragment.hideCoverAndBindClick(this.fragment);
				Bitmap bitmap = OBSFacade.getSampleSizeDownBitmap(ShopMakeFragment.getCoverCropUri(this.fragment));
				ShopMakeFragment.getCoverImageView(this.fragment).setImageBitmap(bitmap);
			} catch (Exception localException) {}
		}
	}
	
	@Override
	public final void onCompleteCreate(DrawableFactory df, BitmapHolderDrawable hd, boolean fromCache) {
		ShopMakeFragment.getCoverImageView(this.fragment).setScaleType(ImageView.ScaleType.FIT_XY);
	}
	@Override
	public final void onCancelCreate(DrawableFactory df, BitmapHolderDrawable hd) {}
}
