/*
 * Applies the automatic level and white-balance filter to a source bitmap and, when requested, a
 * brightness/contrast/saturation pass on top, then hands the result to the filter handler for
 * display. The automatic result is looked up in the handler's cache under a key built from the two
 * auto settings and stored there when first computed. The brightness/contrast/saturation output is
 * never cached. Instances run on the filter queue thread through applyFilter, which receives the
 * handler's current bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import jp.quatenex.gallery.android.deco.filter.FilterHandlerImpl;
import jp.quatenex.gallery.android.deco.filter.FilterHelper;
import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.deco.filter.FilterTypeHolder;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.MemoryProfileHelper;
import jp.quatenex.gallery.android.image.SafeBitmap;

public final class AutoFilterTask implements FilterTask {

    boolean forceFilter;

    boolean forceRefresh;

    FilterTypeHolder filterTypeHolder;

    ImageView imageView;

    FilterType filterType;

    int linkId;

    String uri;

    private boolean perLinkCache;

    final FilterHandlerImpl filterHandler;

    @Override
    public final String toString() {
        return this.filterTypeHolder.toString();
    }

    /**
     * Takes the holder, target view, link id and cache flags from the request. The cache key
     * depends only on the holder's autoLevel and autoWB values, so requests with the same auto
     * settings share one cached result.
     */
    public AutoFilterTask(FilterHandlerImpl filterHandlerImpl, FilterRequest filterRequest) {
        this.filterHandler = filterHandlerImpl;
        this.filterType = FilterType.ORIGINAL;
        this.filterTypeHolder = filterRequest.filterTypeHolder;
        this.uri = FilterHelper.getURI(this.filterTypeHolder.autoLevel, this.filterTypeHolder.autoWB);
        this.imageView = filterRequest.imageView;
        this.filterTypeHolder = filterRequest.filterTypeHolder;
        this.forceFilter = filterRequest.forceFilter;
        this.forceRefresh = filterRequest.forceRefresh;
        this.linkId = filterRequest.linkId;
        this.perLinkCache = filterRequest.perLinkCache;
    }

    @Override
    public final void applyFilter(SafeBitmap response) {
        try {
            // Starts as an empty handle under the cache key; it is replaced only when an auto
            // adjustment runs.
            SafeBitmap cachedBitmap = new SafeBitmap(this.uri);
            Bitmap bitmap = response.getBitmap();
            // An unchanged holder means no filtering is needed, so the source bitmap is posted as
            // is.
            if (!this.filterTypeHolder.changed()) {
                // Adds a reference for the posted result, because the queue thread releases its
                // own reference to the same bitmap after this method returns.
                response.increase();
                this.filterHandler.postResult(response, this.filterTypeHolder, this.imageView, this.linkId);
            } else {
                if (this.filterTypeHolder.hasAutoAdjust()) {
                    // A cache hit skips the automatic filter; a miss computes it once and caches
                    // it for later requests.
                    SafeBitmap fromCache = this.filterHandler.getCachedBitmap(this.uri, this.perLinkCache);
                    if (fromCache == null) {
                        cachedBitmap = new SafeBitmap(this.filterHandler.handyFilter.doAutoFilter(bitmap, this.filterTypeHolder.autoLevel, this.filterTypeHolder.autoWB), this.uri);
                        // An interrupt during filtering drops the new bitmap and posts nothing, so
                        // a cancelled task leaves nothing in the cache.
                        if (Thread.currentThread().isInterrupted()) {
                            cachedBitmap.release();
                            return;
                        }
                        this.filterHandler.cacheBitmap(cachedBitmap, cachedBitmap.uri, this.perLinkCache);
                    } else {
                        cachedBitmap = fromCache;
                    }
                    // The brightness/contrast/saturation step below works on the auto-adjusted
                    // pixels when they exist, and on the source otherwise.
                    bitmap = cachedBitmap.getBitmap();
                }
                if (this.filterTypeHolder.hasBcsAdjust()) {
                    SafeBitmap safeBitmap = new SafeBitmap(this.filterHandler.handyFilter.adjustBCS(bitmap, this.filterTypeHolder.brightness, this.filterTypeHolder.contrast, this.filterTypeHolder.saturation), this.uri + "_bcs");
                    // The adjusted copy now holds the output, so this task lets go of the
                    // intermediate auto result; the copy is tagged with a "_bcs" suffix on the
                    // key.
                    cachedBitmap.release();
                    this.filterHandler.postResult(safeBitmap, this.filterTypeHolder, this.imageView, this.linkId);
                } else {
                    this.filterHandler.postResult(cachedBitmap, this.filterTypeHolder, this.imageView, this.linkId);
                }
                MemoryProfileHelper.infoHeapMemoryInfo(this.uri);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed so the calling queue thread keeps serving later
            // tasks.
            ImageLogger.warn("FilterThread", e);
        }
    }
}
