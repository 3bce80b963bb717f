/*
 * A callback that passes a page's image load result, with its view and bitmap, to the host.
 */
package jp.quatenex.gallery.android.fragment;

import android.widget.ImageView;

import jp.quatenex.gallery.android.image.SafeBitmap;

public interface PhotoDetailFragment$IFragmentImageLoadCompleted {
    void onFragmentImageLoadCompleted(ImageView imageView, boolean isSuccess, SafeBitmap bitmap);
}
