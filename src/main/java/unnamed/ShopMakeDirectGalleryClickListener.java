/*
 * Launches the same gallery intent as the cover gallery listener, with identical arguments and
 * temp directory.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.enums.GalleryType;

/**
 * ShopMakeDirectGallery click.
 */
public final class ShopMakeDirectGalleryClickListener implements View.OnClickListener {
    final ShopMakeFragment fragment;

    public ShopMakeDirectGalleryClickListener(ShopMakeFragment shopMakeFragment) {
        fragment = shopMakeFragment;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the cover listener, this runs without checking for an activity, so it expects the
        // fragment to be attached when clicked.
        Intent galleryIntent = LineGalleryActivity.createIntentForImageSelectByType(
                fragment.getActivity(), 1, 0, false,
                ShopMakeFragment.getTempDirFile(fragment).getAbsolutePath(), GalleryType.POST);
        // Shares request code 8023 with the cover listener, so both picks return with the same
        // code.
        fragment.startActivityForResult(galleryIntent, 8023);
    }
}
