package unnamed;

import jp.quatenex.gallery.android.helper.ImageCacheHelper;

/**
 * Run on its own thread when the gallery closes: drops the queued thumbnail downloads and the
 * gallery's memory caches.
 */
public final class TerminationRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            ImageCacheHelper.clearBackgroundImageDownload();
            ImageCacheHelper.clearGalleryMemoryCache(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
