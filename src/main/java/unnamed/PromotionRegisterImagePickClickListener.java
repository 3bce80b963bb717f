/*
 * Opens the gallery to choose the promotion image when its view is clicked, passing the path of
 * the fragment's media cache directory. The chosen image returns to the fragment's
 * onActivityResult under request code 8025.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;

public final class PromotionRegisterImagePickClickListener implements View.OnClickListener {
    final PromotionRegisterFragment fragment;

    public PromotionRegisterImagePickClickListener(PromotionRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // getMediaCacheDir() must return a directory, because getAbsolutePath is called on it
        // directly.
        Intent intent = LineGalleryActivity.createIntentForImageSelect(this.fragment.getActivity(), 1, 0, false, fragment.getMediaCacheDir().getAbsolutePath());
        this.fragment.startActivityForResult(intent, 8025);
    }
}
