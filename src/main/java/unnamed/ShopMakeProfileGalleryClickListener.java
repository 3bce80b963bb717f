/*
 * Opens the image gallery to pick a profile image. The arguments match the cover picker, but the
 * request code is separate.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.enums.GalleryType;

/**
 * ShopMakeProfileGallery click.
 */
public final class ShopMakeProfileGalleryClickListener implements View.OnClickListener {
    final ShopMakeFragment fragment;

    public ShopMakeProfileGalleryClickListener(ShopMakeFragment shopMakeFragment) {
        fragment = shopMakeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing when the fragment has no activity, since the intent needs it as its
        // context.
        if (fragment.getActivity() != null) {
            Intent galleryIntent = LineGalleryActivity.createIntentForImageSelectByType(
                    fragment.getActivity(), 1, 0,
                    false, ShopMakeFragment.getTempDirFile(fragment).getAbsolutePath(), GalleryType.POST);
            // Request code 8024 keeps this pick apart from cover picks, which use 8023.
            fragment.startActivityForResult(galleryIntent, 8024);
        }
    }
}
