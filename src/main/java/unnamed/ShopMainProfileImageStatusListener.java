/*
 * Bitmap status listener for the shop profile image that toggles the controller's cover image
 * view. The cover is hidden once the image is created and shown again if creation fails. Prepare
 * and cancel events change nothing.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.shop.ShopMainInfoController;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ShopMainProfileImageStatusListener implements BitmapStatusListener{
    final ShopMainInfoController controller;

    public ShopMainProfileImageStatusListener(ShopMainInfoController controller) {
        this.controller = controller;
    }

    /**
     * A cancel leaves the cover view's visibility as it was.
     */
    @Override
    public final void onCancelCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable) {
    }

    @Override
    public final void onCompleteCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable, boolean memoryCache) {
        // Runs for memory-cache hits and fresh loads alike; memoryCache is not consulted.
        ShopMainInfoController.getCoverImageView(controller).setVisibility(View.GONE);
    }

    @Override
    public final void onFailCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable, final Exception error) {
        // A failed load brings the cover image view back; the error is not logged or passed on.
        ShopMainInfoController.getCoverImageView(controller).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPrepareCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable) {
    }

}
