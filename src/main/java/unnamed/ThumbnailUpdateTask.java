/*
 * Runnable that refreshes the filter thumbnails after the media item's geometry changes, and does
 * nothing until the controller has a filter adapter.
 */
package unnamed;

import jp.quatenex.gallery.android.deco.controller.FilterControllerImpl;
import jp.quatenex.gallery.android.helper.ImageCacheHelper;
import jp.quatenex.gallery.android.model.AspectRatio;

public final class ThumbnailUpdateTask implements Runnable {

    final FilterControllerImpl controller;

    public ThumbnailUpdateTask(FilterControllerImpl filterControllerImpl) {
        this.controller = filterControllerImpl;
    }

    @Override
    public final void run() {
        if (this.controller.filterAdapter != null) {
            AspectRatio.computeAll(this.controller.activity, this.controller.mediaItem);
            // Releases the bitmaps currently bound to list items before notifying the handler and
            // refreshing the adapter, so stale thumbnails are released before the list is redrawn.
            ImageCacheHelper.releaseBitmapInHashSet(this.controller.filterAdapter.boundImages);
            this.controller.filterHandler.notifyThumbnailTransformed(this.controller.mediaItem.selectedFilterType);
            this.controller.filterAdapter.notifyDataSetChanged();
        }
    }
}
