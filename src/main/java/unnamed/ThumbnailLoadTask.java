/*
 * Runnable that shows a filter type's thumbnail from the thumbnail maker's memory cache in the
 * image view registered for that type, then notifies the maker's listeners. If the maker's task
 * has been cancelled, it clears the memory cache and does nothing else. The cache key is built
 * from the maker's rotated thumbnail and the filter type, matching the key used when thumbnails
 * are stored.
 */
package unnamed;

import android.widget.ImageView;

import jp.quatenex.gallery.android.deco.filter.FilterHelper;
import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.deco.filter.FilterTypeHolder;
import jp.quatenex.gallery.android.deco.filter.ThumbnailMakerImpl;
import jp.quatenex.gallery.android.image.SafeBitmap;

public final class ThumbnailLoadTask implements Runnable {

    final FilterTypeHolder filterTypeHolder;

    final ThumbnailMakerImpl thumbnailMaker;

    public ThumbnailLoadTask(ThumbnailMakerImpl filterThumbnailMakerImpl, FilterTypeHolder filterTypeHolder) {
        this.thumbnailMaker = filterThumbnailMakerImpl;
        this.filterTypeHolder = filterTypeHolder;
    }

    @Override
    public final void run() {
        ThumbnailMakerImpl filterThumbnailMakerImpl = this.thumbnailMaker;
        FilterType filterType = this.filterTypeHolder.filterType;
        // Cancellation clears the thumbnail cache and skips the view update and both listener
        // callbacks.
        if (filterThumbnailMakerImpl.task.cancelled()) {
            filterThumbnailMakerImpl.memoryCache.clearCache(true);
            return;
        }
        // With no view registered for this filter type, neither listener is notified.
        ImageView imageView = filterThumbnailMakerImpl.thumbnailViews.get(filterType);
        if (imageView != null) {
            // Skips a view that has been rebound to another filter type, but the thumbnail
            // listener below is still notified.
            if (FilterHelper.isLinkedFilterType(imageView, filterType)) {
                String uriFromResource = FilterHelper.getURIFromResource(filterThumbnailMakerImpl.rotatedThumbnail, filterType);
                SafeBitmap safeBitmapFromCache = filterThumbnailMakerImpl.memoryCache.getSafeBitmapFromCache(uriFromResource);
                if (safeBitmapFromCache != null) {
                    imageView.setImageBitmap(safeBitmapFromCache.getBitmap());
                    filterThumbnailMakerImpl.loadListener.onLoadCompleted(imageView, true, safeBitmapFromCache);
                } else {
                    imageView.setImageBitmap(null);
                    filterThumbnailMakerImpl.loadListener.onLoadCompleted(imageView, false, null);
                }
            }
            // The thumbnail listener is optional and may be null.
            if (filterThumbnailMakerImpl.thumbnailListener != null) {
                filterThumbnailMakerImpl.thumbnailListener.onThumbnailCompleted(filterType);
            }
        }
    }
}
