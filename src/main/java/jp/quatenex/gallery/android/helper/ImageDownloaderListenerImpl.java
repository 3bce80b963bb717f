/*
 * Plainer image-load callbacks: onPreReserved releases the view's previous SafeBitmap and shows
 * the progress view. onLoadCompleted hides it, then shows a failure drawable or, if the view's
 * context matches the stored one, tags the new SafeBitmap. Unlike the gallery listeners it touches
 * no video-mark or load-fail view, logs without level checks, and defaults to a transparent
 * failure drawable.
 */
package jp.quatenex.gallery.android.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import jp.quatenex.android.common.R;
import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.gallery.android.image.ImageDownloader.OnLoadListener;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.SafeBitmap;

public class ImageDownloaderListenerImpl implements OnLoadListener {

    Context context = null;
    int loadFailedResId;

    public ImageDownloaderListenerImpl() {
        this(0, null);
    }

    public ImageDownloaderListenerImpl(int loadFailedResId, Context context) {
        this.loadFailedResId = loadFailedResId;
        this.context = context;
    }

    private static View getProgressView(ImageView imageView) {
        // Casts the parent directly, so the ImageView must be attached to a View parent before
        // either callback runs.
        View progressView = ((View) imageView.getParent()).findViewById(R.id.image_loading_progress);
        return progressView;
    }

    public void setCurrentContext(Context context) {
        ImageLogger.debug("ImageDownloaderListenerImpl.currentContext = " + context);
        this.context = context;
    }

    @Override
    public void onLoadCompleted(ImageView imageView, boolean isSuccess, SafeBitmap safeBitmap) {
        ImageLogger.debug(String.format("onLoadCompleted (%s, %s)", isSuccess, safeBitmap));

        // With no view to receive it, the result is released if present; a null bitmap is simply
        // ignored.
        if (imageView == null) {
            if (safeBitmap != null) {
                safeBitmap.release();
            }
            return;
        }

        if (!isPreloaded(imageView) && getProgressView(imageView) != null) {
            getProgressView(imageView).setVisibility(View.GONE);
        }

        // A loadFailedResId of 0, the no-argument default, gives a transparent drawable.
        if (isSuccess == false) {
            if (loadFailedResId == 0) {
                imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                imageView.setImageResource(loadFailedResId);
            }
        }
        else {
            // A success for a view from a different context is dropped: bitmap released, drawable
            // cleared, and nothing tagged.
            if (context != imageView.getContext()) {
                ImageLogger.info("** onLoadCompleted cancelled **");
                safeBitmap.release();
                imageView.setImageDrawable(null);
                return;
            }

            ImageLogger.debug(String.format("currentContext : %s, safeBitmap : %s", context, safeBitmap));

            // The old tagged bitmap is released before the new one is stored under the same tag.
            ImageCacheHelper.releaseExistingSafeBitmapInImageView(imageView);
            AssertException.assertNotNull(safeBitmap);
            imageView.setTag(R.id.safe_bitmap_tag, safeBitmap);
        }
    }

    /**
     * True only for Boolean.TRUE in image_preload_tag; a preloaded view's progress view is left as
     * is.
     */
    private static boolean isPreloaded(ImageView imageView) {
        Boolean imagePreloadTag = (Boolean) imageView.getTag(R.id.image_preload_tag);
        return imagePreloadTag != null && !imagePreloadTag.equals(Boolean.FALSE);
    }

    @Override
    public void onPreReserved(ImageView imageView, String url) {
        if (imageView != null) {
            ImageLogger.debug(String.format("onPreReserved (%s)", url));
            ImageCacheHelper.releaseBitmapInImageView(imageView);
            if (!isPreloaded(imageView) && getProgressView(imageView) != null) {
                getProgressView(imageView).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPreExecute(ImageView imageView) {

    }

    @Override
    public void onBeginOfTask(ImageView imageView, String imgUrl) {
    }

    @Override
    public void onEndOfTask(ImageView imageView, String url) {
    }

}
