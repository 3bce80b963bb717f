/*
 * Two callbacks that hand an ImageView a SafeBitmap: one before loading completes, and one
 * reporting the result.
 */
package jp.quatenex.gallery.android.deco.filter;

import android.widget.ImageView;

import jp.quatenex.gallery.android.image.SafeBitmap;

public interface OnLoadListener {
    void onLoadCompleted(ImageView imageView, boolean success, SafeBitmap sbitmap);

    void onPreLoaded(ImageView imageView, String originalUrl, SafeBitmap sbitmap);
}
