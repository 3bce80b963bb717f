/*
 * Runnable that shows a filtered bitmap in an image view once filtering is done. It skips the view
 * when the owning task is cancelled or the view is no longer linked to this result's filter index.
 * Either way it releases its reference to the bitmap. After a normal run it asks the memory cache
 * to evict its oldest entries if the cache is over capacity.
 */
package unnamed;

import android.widget.ImageView;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.deco.filter.FilterHelper;
import jp.quatenex.gallery.android.helper.ImageCacheHelper;
import jp.quatenex.gallery.android.image.CancelableTask;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.ImageMemoryCacherImpl;
import jp.quatenex.gallery.android.image.MemoryProfileHelper;
import jp.quatenex.gallery.android.image.SafeBitmap;

public final class FilterResultUpdater implements Runnable {
    final SafeBitmap bitmap;
    private final CancelableTask task;
    final ImageView view;
    final ImageMemoryCacherImpl cache;
    final int filterIndex;

    /**
     * Takes ownership of one reference to bitmap; run releases that reference exactly once.
     */
    public FilterResultUpdater(CancelableTask task, SafeBitmap bitmap, ImageView view, ImageMemoryCacherImpl cache, int filterIndex) {
        this.task = task;
        this.bitmap = bitmap;
        this.view = view;
        this.cache = cache;
        this.filterIndex = filterIndex;
    }

    @Override
    public final void run() {
        try {
            // A cancelled task returns here, after the finally block releases the bitmap, and
            // skips the cache trimming below.
            if (this.task.cancelled()) {
                return;
            }
            if (ImageLogger.canInfo()) {
                ImageLogger.info(String.format("FilterResultUpdater (%s, %d, %s)", new Object[]{this.bitmap, Integer.valueOf(this.filterIndex), this.view.getTag(R.id.image_filter_tag)}));
            }
            // The view may have been rebound to another filter since this work was queued; the
            // link check stops stale results from overwriting it.
            if (FilterHelper.isLinkedId(this.view, this.filterIndex)) {
                ImageCacheHelper.setSafeBtimapInImageView(this.bitmap, this.view);
            }
        } finally {
            this.bitmap.release();
        }
        // Trims the cache only after the release above, so an entry freed by this update can count
        // toward eviction.
        this.cache.removeEldestIfCapacityOver();
        MemoryProfileHelper.infoHeapMemoryInfo("FilterResultUpdater " + this.bitmap);
    }
}
