/*
 * Opens the image gallery to pick a cover image, with the fragment's temp directory path passed to
 * the gallery intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.enums.GalleryType;

/**
 * ShopMakeCoverGallery click.
 */
public final class ShopMakeCoverGalleryClickListener implements View.OnClickListener {
    final ShopMakeFragment fragment;

    public ShopMakeCoverGalleryClickListener(ShopMakeFragment shopMakeFragment) {
        fragment = shopMakeFragment;
    }

    @Override
    public final void onClick(View v) {
        // Skips the click when the fragment has no activity, since the intent is built with that
        // activity as its context.
        if (fragment.getActivity() != null) {
            Intent galleryIntent = LineGalleryActivity.createIntentForImageSelectByType(
                    fragment.getActivity(), 1, 0,
                    false, ShopMakeFragment.getTempDirFile(fragment).getAbsolutePath(), GalleryType.POST);
            // The result comes back tagged with request code 8023.
            fragment.startActivityForResult(galleryIntent, 8023);
        }
    }
}
