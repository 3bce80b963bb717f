/*
 * Tracks the profile image load in the shop-making fragment and sets the profile badge to match. A
 * successful load hides the badge. A failed load falls back to decoding the locally cropped
 * profile image with downsampling, and the badge stays hidden only if that works.
 */
package unnamed;

import android.graphics.Bitmap;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.obs.OBSFacade;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ShopMakeProfileImageListener implements BitmapStatusListener {
	final ShopMakeFragment fragment;
	
	public ShopMakeProfileImageListener(ShopMakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPrepareCreate(DrawableFactory df, BitmapHolderDrawable hd) {}
	@Override
	public final void onFailCreate(DrawableFactory df, BitmapHolderDrawable hd, Exception ex) {
		// The return inside the try skips showProfileBadge, so the badge shows only when there is
		// no crop URI or the fallback throws.
		if (ShopMakeFragment.getProfileCropUri(this.fragment) != null)
			try {
				ShopMakeFragment.hideProfileBadge(this.fragment);
				final Bitmap bitmap = OBSFacade.getSampleSizeDownBitmap(ShopMakeFragment.getProfileCropUri(this.fragment));
				ShopMakeFragment.getProfileImageView(this.fragment).setImageBitmap(bitmap);
				return;
			} catch (Exception localException) {}
		ShopMakeFragment.showProfileBadge(this.fragment);
	}
	@Override
	public final void onCompleteCreate(DrawableFactory arg0, BitmapHolderDrawable bd, boolean arg2) {
		ShopMakeFragment.hideProfileBadge(this.fragment);
	}
	@Override
	public final void onCancelCreate(DrawableFactory df, BitmapHolderDrawable bd) {}
}
