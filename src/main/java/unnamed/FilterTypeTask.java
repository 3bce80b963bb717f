/*
 * Applies a named filter type to a source bitmap, keeping the result in the filter handler's cache
 * and posting it with brightness/contrast/saturation settings applied. A cached result is reused
 * when one exists. Randomized filters may instead pick fresh random parameters or be forced to
 * refilter. When filtering is needed, a progress dialog is scheduled to appear after 500 ms on the
 * handler's thread, and it is always hidden when the task finishes. Before filtering, the source
 * is downscaled and copied to ARGB_8888. Any rotation or flip recorded on the handler is applied
 * before the filter and undone afterwards, and an interrupt cancels the work.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import jp.quatenex.gallery.android.crop.exception.CancelledException;
import jp.quatenex.gallery.android.deco.filter.FilterHandlerImpl;
import jp.quatenex.gallery.android.deco.filter.FilterHelper;
import jp.quatenex.gallery.android.deco.filter.FilterTypeHolder;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.ImageUtils;
import jp.quatenex.gallery.android.image.MemoryProfileHelper;
import jp.quatenex.gallery.android.image.SafeBitmap;
import jp.quatenex.gallery.android.view.SimpleProgressDialog;
import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.line.android.common.lib.util.MemoryStrategy;

public final class FilterTypeTask implements FilterTask {

    /**
     * Written by ShowProgressTask and cleared by HideProgressTask, both of which run on the filter
     * handler's thread.
     */
    SimpleProgressDialog progressDialog;
    String uri;
    ImageView imageView;
    boolean newRandomParam;
    int linkId;

    private boolean forceFilter;

    private boolean forceRefresh;

    private boolean perLinkCache;

    /**
     * Posted with a delay when filtering starts and removed by HideProgressTask, so fast filters
     * never show the dialog.
     */
    Runnable showProgressRunnable = new ShowProgressTask(this);
    final FilterHandlerImpl filterHandler;

    FilterTypeHolder filterTypeHolder;

    public FilterTypeTask(FilterHandlerImpl filterHandlerImpl, FilterRequest filterRequest) {
        this.filterHandler = filterHandlerImpl;
        this.filterTypeHolder = filterRequest.filterTypeHolder;
        // The cache key is derived from the handler's current bitmap and the filter type, read at
        // construction time.
        this.uri = FilterHelper.getURIFromResource(this.filterHandler.currentBitmap.getBitmap(), this.filterTypeHolder.filterType);
        this.imageView = filterRequest.imageView;
        this.newRandomParam = filterRequest.newRandomParam;
        this.forceFilter = filterRequest.forceFilter;
        this.forceRefresh = filterRequest.forceRefresh;
        this.linkId = filterRequest.linkId;
        this.perLinkCache = filterRequest.perLinkCache;
    }

    @Override
    public final void applyFilter(SafeBitmap response) {
        // True means a result has already been served from cache and filtering is skipped. For
        // example, a randomized filter with newRandomParam set picks new parameters and sets this
        // to false, so it always refilters. A non-randomized filter with a cache hit keeps it true
        // and only posts the cached result.
        boolean shouldRandomParam = true;
        try {
            boolean loadCachedResult;
            if (this.filterTypeHolder.filterType.randomized) {
                if (this.newRandomParam) {
                    this.filterTypeHolder.pickRandomParam();
                    // Copies the newly picked parameter into the handler's own holder for this
                    // filter type, so later requests see the same random choice.
                    this.filterHandler.getFilterTypeHolder(this.filterTypeHolder.filterType).setCurRandomParam(this.filterTypeHolder.getCurRandomParam());
                    shouldRandomParam = false;
                } else {
                    // For randomized filters, forceFilter or forceRefresh skips the cache lookup
                    // entirely; otherwise a cache hit both posts the result and skips filtering.
                    if (this.forceFilter || this.forceRefresh || !loadCachedResult()) {
                        loadCachedResult = false;
                    } else {
                        loadCachedResult = true;
                    }
                    shouldRandomParam = loadCachedResult;
                }
            } else if (!loadCachedResult()) {
                shouldRandomParam = false;
            }
            if (!shouldRandomParam) {
                this.filterHandler.handler.postDelayed(this.showProgressRunnable, 500);
                // Caps the working size at 640 on low-memory devices and 1280 otherwise. When
                // perLinkCache is set, the result's key gets a link suffix, for example key "k"
                // with linkId 3 becomes "k_3".
                SafeBitmap safeBitmap = new SafeBitmap(MemoryStrategy.isLowMemoryDevice() ? resizeAndFilter(response.getBitmap(), 640) : resizeAndFilter(response.getBitmap(), 1280), this.uri + (this.perLinkCache ? "_" + this.linkId : ""));
                // Passes the unsuffixed key along with the perLinkCache flag, leaving any per-link
                // keying to the handler.
                this.filterHandler.cacheBitmap(safeBitmap, this.uri, this.perLinkCache);
                this.filterHandler.applyBcsAndPost(this.filterTypeHolder, safeBitmap, this.imageView, this.uri, this.linkId);
                MemoryProfileHelper.infoHeapMemoryInfo(this.uri);
            }
        } catch (CancelledException e) {
            ImageLogger.warn("== FilterThread is cancelled ==", e);
        } catch (Exception e2) {
            ImageLogger.warn("FilterThread", e2);
        } finally {
            // Always posts the hide step, which also cancels a progress dialog that has not
            // appeared yet.
            hideProgress();
        }
    }

    private void hideProgress() {
        this.filterHandler.handler.post(new HideProgressTask(this));
    }

    // Copies the source as ARGB_8888, scaled down first when it exceeds maxSize * maxSize pixels, then filters it.
    private Bitmap resizeAndFilter(Bitmap bitmap, int maxSize) {
        Bitmap result;
        // Compares pixel counts, not sides. For example, 2000x1500 is 3,000,000 pixels, which
        // exceeds 1280*1280 = 1,638,400, so the image is scaled to the size returned by
        // getSuitableImageSize, with width at index 0 and height at index 1.
        if (bitmap.getWidth() * bitmap.getHeight() > maxSize * maxSize) {
            int[] suitableImageSize = ImageUtil.getSuitableImageSize(bitmap.getWidth(), bitmap.getHeight(), maxSize);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, suitableImageSize[0], suitableImageSize[1], false);
            Bitmap copiedBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, false);
            // Recycles the scaled intermediate only when copy() returned a separate bitmap, so the
            // copy passed on is never freed here.
            if (!scaledBitmap.equals(copiedBitmap) && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
            result = applyFilterWithTransform(new SafeBitmap(copiedBitmap, this.uri));
        } else {
            Bitmap copiedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            result = applyFilterWithTransform(new SafeBitmap(copiedBitmap, this.uri));
        }
        return result;
    }

    /**
     * On a cache hit, this both posts the cached result with brightness/contrast/saturation
     * applied and returns true; callers treat true as meaning the work is done.
     */
    private boolean loadCachedResult() {
        SafeBitmap cachedBitmap = this.filterHandler.getCachedBitmap(this.uri, this.perLinkCache);
        if (cachedBitmap == null) {
            return false;
        }
        this.filterHandler.applyBcsAndPost(this.filterTypeHolder, cachedBitmap, this.imageView, this.uri, this.linkId);
        return true;
    }

    /**
     * Recycles the given bitmap before throwing, so an interrupted task does not leave that
     * intermediate allocated.
     */
    private static void raiseExceptionIfCancelled(Bitmap bitmap) {
        if (Thread.currentThread().isInterrupted()) {
            ImageLogger.info("recycle raiseExceptionIfCancelled");
            bitmap.recycle();
            throw new CancelledException();
        }
    }

    private Bitmap applyFilterWithTransform(SafeBitmap safeBitmap) {
        Bitmap result = null;
        Bitmap bitmap = safeBitmap.getBitmap();
        if (bitmap == null) {
            ImageLogger.warn("null bitmap");
        } else {
            int degrees = this.filterHandler.rotatedDegrees.get();
            boolean flipped = this.filterHandler.flipped.get();
            // Fast path: with no net rotation, no flip and a non-randomized filter, the filter
            // runs directly on the copy with no transform.
            if (degrees % 360 == 0 && !flipped && !this.filterTypeHolder.filterType.randomized) {
                result = this.filterHandler.handyFilter.doFilterWithParam(bitmap, this.filterTypeHolder);
            } else {
                Matrix matrix = new Matrix();
                // The forward transform rotates first and then mirrors horizontally, so the filter
                // sees the image in its displayed orientation.
                matrix.preRotate((float) degrees);
                matrix.postScale(flipped ? -1.0f : 1.0f, 1.0f);
                Bitmap transformedBitmap = ImageUtils.get32bitBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                // createBitmap can return its input unchanged. A mutable copy is made then, so
                // recycling the transformed bitmap below never frees the source copy.
                if (bitmap == transformedBitmap) {
                    ImageLogger.warn("=== bitmap created ===");
                    transformedBitmap = bitmap.copy(bitmap.getConfig(), true);
                }
                raiseExceptionIfCancelled(transformedBitmap);
                Bitmap filteredBitmap = this.filterHandler.handyFilter.doFilterWithParam(transformedBitmap, this.filterTypeHolder);
                transformedBitmap.recycle();
                raiseExceptionIfCancelled(filteredBitmap);
                matrix = new Matrix();
                // Undoes the forward transform. Without a flip, this rotates by -degrees. With a
                // flip, mirroring reverses the sense of rotation, so rotating by +degrees and then
                // mirroring restores the original; for example, 90 degrees flipped is restored by
                // a 90-degree rotation plus a mirror.
                float restoreDegrees = flipped ? (float) degrees : (float) (-degrees);
                float scaleX = flipped ? -1.0f : 1.0f;
                matrix.preRotate(restoreDegrees);
                matrix.postScale(scaleX, 1.0f);
                Bitmap restoredBitmap = ImageUtils.get32bitBitmap(Bitmap.createBitmap(filteredBitmap, 0, 0, filteredBitmap.getWidth(), filteredBitmap.getHeight(), matrix, true));
                // Frees the filtered intermediate only when the restore produced a new bitmap, so
                // the returned bitmap is never recycled.
                if (filteredBitmap != restoredBitmap) {
                    filteredBitmap.recycle();
                }
                raiseExceptionIfCancelled(restoredBitmap);
                result = restoredBitmap;
            }
        }
        return result;
    }
}
