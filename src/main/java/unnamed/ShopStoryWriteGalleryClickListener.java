/*
 * Passes a click on the gallery control straight to ShopStoryWriteFragment.onClickGallery with the
 * clicked view; no logic lives here.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;

public final class ShopStoryWriteGalleryClickListener implements View.OnClickListener {
    final ShopStoryWriteFragment fragment;

    public ShopStoryWriteGalleryClickListener(ShopStoryWriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onClickGallery(v);
    }
}
