/*
 * Shows thumbnail bitmaps in ImageViews and toggles a loading progress view found through the
 * image's parent. onPreLoaded sets the given bitmap unless the view already holds one with the
 * same URI, then shows the progress. onLoadCompleted hides the progress and shows either the
 * loaded bitmap or a transparent drawable.
 */
package jp.quatenex.gallery.android.deco.filter;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import jp.quatenex.android.common.R;
import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.gallery.android.helper.ImageCacheHelper;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.SafeBitmap;

public class OnLoadListenerImpl implements OnLoadListener {
    @Override
    public void onLoadCompleted(ImageView imageView, boolean success, SafeBitmap sbitmap) {
        if (ImageLogger.canInfo()) {
            ImageLogger.info(String.format("onLoadCompleted (%s, %s)", success, sbitmap));
        }

        // A null bitmap is replaced by an empty SafeBitmap, so the release and display paths below
        // need no null checks.
        if (sbitmap == null) {
            sbitmap = new SafeBitmap();
        }
        AssertException.assertNotNull(sbitmap);
        // With no view to show it in, the bitmap is released and nothing else happens.
        if (imageView == null) {
            sbitmap.release();
            return;
        }
        showProgress(imageView, false);
        // decoding실패하거나, sourceImage가 삭제되었을때 빈 화면 만들기.
        if (!success) {
            // 0x00000000 is fully transparent in ARGB, so the view shows nothing.
            imageView.setImageDrawable(new ColorDrawable(0x00000000));
        }
        else {
            ImageCacheHelper.setSafeBtimapInImageViewWithoutReferenceCounting(sbitmap, imageView);
        }
    }

    /**
     * image view와 같은 parent를 가지는 layout에서 R.id.image_loading_progress인 progress를 찾아 show, hide 한다.
     */
    protected void showProgress(ImageView iv, boolean visible) {
        // Searches only the direct parent's subtree. If the parent is not a View or has no such
        // id, the call does nothing.
        View imgProgress = null;
        ViewParent parent = iv.getParent();
        if (parent != null && parent instanceof View) {
            imgProgress = ((View) parent).findViewById(R.id.image_loading_progress);
        }
        if (imgProgress != null) {
            imgProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPreLoaded(ImageView imageView, String originalUrl, SafeBitmap sbitmap) {
        if (imageView == null) {
            return;
        }

        if (ImageLogger.canInfo()) {
            ImageLogger.info(String.format("onPreLoaded (%s)", originalUrl));
        }

        SafeBitmap current = (SafeBitmap) imageView.getTag(R.id.safe_bitmap_tag);
        // A view already showing this URI keeps its bitmap; otherwise the given bitmap is set as
        // the placeholder.
        if (current == null || !current.uri.equals(originalUrl)) {
            ImageCacheHelper.setSafeBtimapInImageView(sbitmap, imageView);
        }
        showProgress(imageView, true);
    }
}
