/*
 * Image-load callbacks that also let a caller hook in after a successful load through
 * IExtendLoadCompleted. Before a load, onPreReserved releases the view's previous SafeBitmap and
 * shows the sibling progress view. On completion the progress view is hidden. The view then either
 * shows a failure state (video mark hidden, load-fail marker shown, fallback drawable) or, when
 * its context matches the one held here, gets the new SafeBitmap in safe_bitmap_tag. Sibling views
 * are looked up by id through the ImageView's parent, so a view without a View parent gets none of
 * these sibling updates.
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
import jp.quatenex.line.android.common.lib.util.Logger;

public class GalleryEndImageDownloaderListenerImpl implements OnLoadListener {

    /**
     * Must be the same object as a view's getContext() for a success to be kept; the no-argument
     * constructor leaves it null, so no success is kept until setCurrentContext has run.
     */
    Context context = null;
    int loadFailedResId;
    /**
     * Optional; called only on the success path after the bitmap is tagged, never on failure or on
     * a context mismatch.
     */
    IExtendLoadCompleted extendLoadCompletedListener;
    public static final int RELOADABLE = -1;

    /**
     * Receives the same arguments as onLoadCompleted; when called from this class isSuccess is
     * always true.
     */
    public interface IExtendLoadCompleted {
        void onLoadCompleted(ImageView imageView, boolean isSuccess, SafeBitmap safeBitmap);
    }

    public GalleryEndImageDownloaderListenerImpl() {
        // Defaults to the small load-failed icon and no context.
        this(R.drawable.icon_loadfailed_small, null);
    }

    public GalleryEndImageDownloaderListenerImpl(int loadFailedResId, Context context) {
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

        // Null is replaced by an empty SafeBitmap, letting each later release() run without a null
        // check.
        if (safeBitmap == null) {
            safeBitmap = new SafeBitmap();
        }

        AssertException.assertNotNull(safeBitmap);

        if (imageView == null) {
            // 이 결과를 받을 image view 가 없으므로 safeBitmap 해제
            safeBitmap.release();
            return;
        }

        showProgress(imageView, false);

        if (!isSuccess) {
            // On failure a visible video mark is hidden and the scale type set to CENTER for the
            // fallback drawable; an already hidden mark is left alone.
            if (getVideoMarkView(imageView) != null) {
                if (getVideoMarkView(imageView).getVisibility() == View.VISIBLE) {
                    // 로딩이 실패하면 비디오 마크뷰를 내리고, scaleType 을 CENTER 로 변경한다.
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    getVideoMarkView(imageView).setVisibility(View.GONE);
                }
            }
            if (getLoadFailView(imageView) != null) {
                Logger.e("DownloaderListener FailView visible", "");
                getLoadFailView(imageView).setVisibility(View.VISIBLE);
            }

            // A loadFailedResId of 0 selects a transparent drawable; any other value is set as a
            // resource id.
            if (loadFailedResId == 0) {
                imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                imageView.setImageResource(loadFailedResId);
            }
        } else {
            if (getLoadFailView(imageView) != null) {
                getLoadFailView(imageView).setVisibility(View.GONE);
            }

            // A result for a view from another context is released and the view emptied instead of
            // tagged.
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

                // Releases and untags any earlier SafeBitmap before tagging the new one, so the
                // view never holds two.
                ImageCacheHelper.releaseExistingSafeBitmapInImageView(imageView);

                imageView.setTag(R.id.safe_bitmap_tag, safeBitmap);
                if (extendLoadCompletedListener != null) {
                    extendLoadCompletedListener.onLoadCompleted(imageView, isSuccess, safeBitmap);
                }
            }
        }
    }

    protected void showProgress(ImageView imageView, boolean show) {
        Boolean imagePreloadTag = (Boolean) imageView.getTag(R.id.image_preload_tag);
        // Only a tag holding Boolean.TRUE counts as preloaded, and a preloaded view's progress
        // view is left untouched.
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

            // Releases the old tagged bitmap and clears the drawable before the new request, so
            // old content is not shown while loading.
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

    /**
     * Replaces any earlier extension; passing null turns the callback off.
     */
    public void setIExtendLoadCompleted(IExtendLoadCompleted extendLoadCompletedListener) {
        this.extendLoadCompletedListener = extendLoadCompletedListener;
    }
}
