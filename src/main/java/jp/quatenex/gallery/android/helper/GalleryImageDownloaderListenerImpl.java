/*
 * Image-load callbacks for gallery views. Before a load, the view's previous SafeBitmap is
 * released and a sibling progress view is shown. On completion the progress view is hidden and the
 * view either shows a failure state or records the new SafeBitmap in its safe_bitmap_tag. Sibling
 * views (progress, video mark, load-fail marker) are found by id through the ImageView's parent,
 * so a view without a View parent gets none of these updates. A successful result is kept only
 * when the view's Context is the one held here; otherwise the bitmap is released.
 */
package jp.quatenex.gallery.android.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import jp.quatenex.android.common.R;
import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.gallery.android.image.ImageDownloader.OnLoadListener;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.SafeBitmap;

public class GalleryImageDownloaderListenerImpl implements OnLoadListener {

    /**
     * Compared by identity with each view's context on success; with the default null it matches
     * no view, so successes are discarded until setCurrentContext is called.
     */
    Context context = null;
    /**
     * Zero means a transparent drawable is shown on failure instead of a resource.
     */
    int loadFailedResId;
    public static final int RELOADABLE = -1;

    public GalleryImageDownloaderListenerImpl() {
        this(R.drawable.icon_loadfailed_small, null);
    }

    public GalleryImageDownloaderListenerImpl(int loadFailedResId, Context context) {
        this.loadFailedResId = loadFailedResId;
        this.context = context;
    }

    private static View getVideoMarkView(ImageView imageView) {
        ViewParent parent = imageView.getParent();
        if (parent == null || !(parent instanceof View)) {
            return null;
        }
        return ((View) parent).findViewById(R.id.video_mark);
    }

    private static View getLoadFailView(ImageView imageView) {
        ViewParent parent = imageView.getParent();
        if (parent == null || !(parent instanceof View)) {
            return null;
        }
        return ((View) parent).findViewById(R.id.load_fail);
    }

    public void setCurrentContext(Context context) {
        if (ImageLogger.canDebug()) {
            ImageLogger.debug("ImageDownloaderListenerImpl.currentContext = " + context);
        }
        this.context = context;
    }

    @Override
    public void onLoadCompleted(ImageView imageView, boolean isSuccess, SafeBitmap safeBitmap) {
        if (ImageLogger.canDebug()) {
            ImageLogger.debug(String.format("onLoadCompleted (%s, %s, %s)", imageView, isSuccess, safeBitmap));
        }

        // A null bitmap is replaced with an empty SafeBitmap so the release calls below need no
        // null checks.
        if (safeBitmap == null) {
            safeBitmap = new SafeBitmap();
        }

        AssertException.assertNotNull(safeBitmap);

        if (imageView == null) {
            // 이 결과를 받을 image view 가 없으므로 safeBitmap 해제
            safeBitmap.release();
            return;
        }

        // Progress is hidden before either branch, so it goes away on success and failure alike.
        showProgress(imageView, false);

        if (!isSuccess) {
            if (getVideoMarkView(imageView) != null) {
                if (getVideoMarkView(imageView).getVisibility() == View.VISIBLE) {
                    // 로딩이 실패하면 비디오 마크뷰를 내리고, scaleType 을 CENTER 로 변경한다.
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    getVideoMarkView(imageView).setVisibility(View.GONE);
                }
            }
            if (getLoadFailView(imageView) != null) {
                getLoadFailView(imageView).setVisibility(View.VISIBLE);
            }

            // The initializer passes 0, so its gallery listeners show transparency rather than an
            // icon on failure.
            if (loadFailedResId == 0) {
                imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                imageView.setImageResource(loadFailedResId);
            }
        } else {
            if (getLoadFailView(imageView) != null) {
                getLoadFailView(imageView).setVisibility(View.GONE);
            }

            // Identity check: a result arriving for a view whose context is not the current one is
            // dropped, its bitmap released and the view emptied.
            if (context != imageView.getContext()) {
                if (ImageLogger.canInfo()) {
                    ImageLogger.info("** onLoadCompleted cancelled **");
                }
                safeBitmap.release();
                imageView.setImageDrawable(null);
            } else {
                if (ImageLogger.canDebug()) {
                    ImageLogger.debug(String.format("currentContext : %s, safeBitmap : %s", context, safeBitmap));
                }

                // The previous tagged SafeBitmap is released first so replacing it does not leave
                // it held; this method sets no drawable here, only the tag.
                ImageCacheHelper.releaseExistingSafeBitmapInImageView(imageView);
                imageView.setTag(R.id.safe_bitmap_tag, safeBitmap);
            }
        }
    }

    protected void showProgress(ImageView imageView, boolean show) {
        Boolean imagePreloadTag = (Boolean) imageView.getTag(R.id.image_preload_tag);
        // True only when the tag holds Boolean.TRUE; the progress view of a preloaded view is
        // never shown or hidden here.
        boolean isPreloaded = imagePreloadTag != null && !imagePreloadTag.equals(Boolean.FALSE);
        if (isPreloaded == false) {
            View progressView = null;
            ViewParent parent = imageView.getParent();
            if (parent != null && (parent instanceof View)) {
                progressView = ((View) parent).findViewById(R.id.image_loading_progress);
            }

            if (progressView != null) {
                progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onPreReserved(ImageView imageView, String url) {
        if (imageView != null) {
            if (ImageLogger.canDebug()) {
                ImageLogger.debug(String.format("onPreReserved (%s)", url));
            }

            // Release happens before the new load starts, so the view does not keep the old bitmap
            // while waiting.
            ImageCacheHelper.releaseBitmapInImageView(imageView);
            showProgress(imageView, true);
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
