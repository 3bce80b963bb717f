/*
 * Builds a filtered thumbnail for each FilterType on a worker thread. notifyTransformed makes a
 * rotated, optionally mirrored, rounded-corner copy of the original thumbnail, empties the cache
 * and queues the filter types with the selected one first. The worker started by the constructor
 * takes types from pendingQueue, filters the rotated copy with HandyFilterImpl, stores the result
 * in memoryCache under its URI and posts a ThumbnailLoadTask to the Handler, which runs on the
 * constructing thread's looper. SafeBitmap counts are increased around each use and released
 * afterwards, and rotatedThumbnail is swapped and read under the object lock on the worker side.
 * release interrupts the worker and frees the base bitmaps.
 */
package jp.quatenex.gallery.android.deco.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.widget.ImageView;

import java.util.EnumMap;
import java.util.concurrent.LinkedBlockingQueue;

import jp.quatenex.gallery.android.deco.controller.OnThumbnailListener;
import jp.quatenex.gallery.android.image.CancelableTask;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.ImageMemoryCacherImpl;
import jp.quatenex.gallery.android.image.ImageUtils;
import jp.quatenex.gallery.android.image.SafeBitmap;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

import unnamed.ThumbnailLoadTask;

public class ThumbnailMakerImpl implements Runnable {
    private SafeBitmap          originalThumbnail       = new SafeBitmap("thumbnail_original");
    /**
     * The base that every filtered thumbnail is made from; it is replaced only in
     * notifyTransformed, under the object lock.
     */
    public SafeBitmap           rotatedThumbnail        = new SafeBitmap("rotated_thumbnail_original");
    private final Handler       handler                 = new Handler();

    // manage pending jobs
    // 1. update할 대상은 추가
    // 2. update시, 기존 pending item은 삭제
    public final OnLoadListener loadListener            = new OnLoadListenerImpl();
    /**
     * Unbounded, so put never waits; the worker blocks in take until a type arrives.
     */
    LinkedBlockingQueue<FilterType> pendingQueue = new LinkedBlockingQueue<FilterType>();
    /**
     * Filled by getThumbnail(ImageView, FilterType), one view per filter type; a later call for
     * the same type replaces the entry.
     */
    public EnumMap<FilterType, ImageView>      thumbnailViews             = new EnumMap<FilterType, ImageView>(FilterType.class);

    // manage memory
    // 1. it always bigger than number of FilterType values
    // 2. its key is updated by filteType and imageName(current Main Image)
    public final ImageMemoryCacherImpl            memoryCache                = new ImageMemoryCacherImpl(FilterType.values().length + 2);
    private final Thread        workerThread;
    public final CancelableTask task;

    public OnThumbnailListener  thumbnailListener;
    private final FilterParamAware      paramAware;

    ThumbnailMakerImpl(SafeBitmap bitmap, CancelableTask task, FilterParamAware paramAware, OnThumbnailListener thumbnailListener) {
        replaceOriginalBitmap(bitmap);

        this.task = task;
        this.paramAware = paramAware;
        this.thumbnailListener = thumbnailListener;
        // The thread starts only after every field is assigned, because run immediately calls
        // notifyTransformed, which reads paramAware.
        workerThread = new Thread(this);
        workerThread.start();
    }

    /**
     * Takes over the caller's reference without increasing it and releases the previous one. On
     * construction, that previous one is the placeholder created by the field initializer.
     */
    private void replaceOriginalBitmap(SafeBitmap toReplace) {
        SafeBitmap previous = originalThumbnail;
        originalThumbnail = toReplace;
        previous.release();
    }

    /**
     * Removing before adding keeps each type queued at most once and moves it to the tail. For
     * example, [A, B, C] with A added becomes [B, C, A].
     */
    private void enqueueFilterType(FilterType lastApplied) {
        pendingQueue.remove(lastApplied);
        try {
            pendingQueue.put(lastApplied);
        } catch (InterruptedException e) {
            ImageLogger.warn(e);
        }
    }

    public synchronized void notifyTransformed(FilterType lastApplied) {
        SafeBitmap bitmap = originalThumbnail;
        // Both bitmaps are held by an increased count for the whole method, so a concurrent
        // release cannot free them mid-use.
        bitmap.increase();
        SafeBitmap roundedOriginalThumbnail = rotatedThumbnail;
        roundedOriginalThumbnail.increase();
        try {
            Bitmap origianlBitmap = bitmap.getBitmap();
            if (origianlBitmap == null) {
                ImageLogger.warn("ThumbnailMakerThread.notifyTransformed bitmap is null");
                return;
            }

            Matrix rotateMatrix = new Matrix();
            rotateMatrix.preRotate(paramAware.getRotatedDegrees());
            // The scale is applied after the rotation, so the mirroring happens in the output's
            // orientation.
            rotateMatrix.postScale(paramAware.isFlipped() ? -1f : 1f, 1f);

            Bitmap rotateBitmap = Bitmap.createBitmap(origianlBitmap, 0, 0, origianlBitmap.getWidth(), origianlBitmap.getHeight(),
                    rotateMatrix, /* filter= */true);
            rotateBitmap = ImageUtils.get32bitBitmap(rotateBitmap);

            // keep the original untouched, since the rotated bitmap is recycled below
            if (origianlBitmap == rotateBitmap) {
                rotateBitmap = origianlBitmap.copy(origianlBitmap.getConfig(), /* isMutable= */true);
            }

            // The 5.0 dip corner radius is converted to pixels for the screen density.
            Bitmap roundedBitmap = ImageUtil.getRoundedCornerBitmap(rotateBitmap, ImageUtil.dipsToPixels(5.0f));

            rotateBitmap.recycle();
            roundedOriginalThumbnail.release();
            rotatedThumbnail = new SafeBitmap(roundedBitmap, "rotated_thumbnail_original");

            // Every cached thumbnail was made from the old base, so all are dropped together with
            // their bitmaps and any pending work.
            memoryCache.clearCache(true);
            pendingQueue.clear();
            
            // 선택된 FilterType 먼저 추가.
            enqueueFilterType(lastApplied);

            // 나머지 추가.
            for (FilterType next : FilterType.values()) {
                // The result is lastApplied first, then every other type in declaration order
                // except LINECAMERA. LINECAMERA is still queued first when it is lastApplied.
                if (!next.equals(lastApplied) && !next.equals(FilterType.LINECAMERA)) {
                    enqueueFilterType(next);
                }
            }
        } finally {
            roundedOriginalThumbnail.release();
            bitmap.release();
        }
    }

    /**
     * Requeues one type without clearing the cache; the worker's new result is stored under the
     * same URI key.
     */
    public void notifyUpdated(FilterType lastApplied) {
        enqueueFilterType(lastApplied);
    }

    /**
     * Sets the rotated base as a placeholder and records the view for this type. It completes at
     * once only on a cache hit; otherwise the view keeps the placeholder with the progress shown.
     */
    public void getThumbnail(ImageView imageView, FilterType transType) {
        SafeBitmap thumbnailImage = rotatedThumbnail;
        String uri = FilterHelper.getURIFromResource(thumbnailImage, transType);
        loadListener.onPreLoaded(imageView, uri, thumbnailImage);
        FilterHelper.linkImageViewAndFilterType(imageView, transType);
        thumbnailViews.put(transType, imageView);
        SafeBitmap cached = memoryCache.getSafeBitmapFromCache(uri);
        if (cached != null) {
            loadListener.onLoadCompleted(imageView, true, cached);
        }
    }

    @Override
    public void run() {
        if (ImageLogger.canInfo()) {
            ImageLogger.info("=== ThumbnailMakerThread started ===");
        }

        try {
            // Builds the base and fills the queue before the loop, so the first take has work
            // waiting.
            notifyTransformed(FilterType.ORIGINAL);
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                try {
                    // take blocks until a type is queued. When release interrupts the thread, take
                    // throws InterruptedException, which ends the loop.
                    final FilterTypeHolder holder = new FilterTypeHolder(/* toCopyFrom */
                            paramAware.getFilterTypeHolder(pendingQueue.take()));

                    final SafeBitmap sourceBitmap;
                    // The lock stops notifyTransformed from swapping and releasing
                    // rotatedThumbnail between this read and the increase.
                    synchronized (this) {
                        sourceBitmap = rotatedThumbnail;
                        sourceBitmap.increase();
                    }
                    try {
                        String uri = FilterHelper.getURIFromResource(sourceBitmap, holder.filterType);
                        HandyFilterImpl filter = new HandyFilterImpl();
                        Bitmap oldBitmap = sourceBitmap.getBitmap();
                        Bitmap newBitmap = filter.doFilterWithHolder(oldBitmap, holder);
                        // When the filter returned its input unchanged, a copy under this URI is
                        // cached rather than the shared base object.
                        final SafeBitmap safeBitmap = oldBitmap == newBitmap ? sourceBitmap.copy(uri) : new SafeBitmap(newBitmap, uri);

                        memoryCache.addSafeBitmapToCache(uri, safeBitmap);
                        // Only the local reference is released once the bitmap has been handed to
                        // the cache.
                        safeBitmap.release();
                    } finally {
                        sourceBitmap.release();
                    }

                    handler.post(new ThumbnailLoadTask(this, holder));
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {
                    ImageLogger.warn(e);
                }
            }
        } catch (Exception e) {
            ImageLogger.warn(e);
        }
        if (ImageLogger.canInfo()) {
            ImageLogger.info("=== ThumbnailMakerThread terminated ===");
        }
    }

    /**
     * On a miss, returns the rotated base with its count increased; on a hit, returns what the
     * cache gives without increasing it here.
     */
    public SafeBitmap getThumbnail(FilterType type) {
        SafeBitmap result = rotatedThumbnail;
        String thumbnailUri = FilterHelper.getURIFromResource(result, type);
        
        SafeBitmap imageBitmap = memoryCache.getSafeBitmapFromCache(thumbnailUri);
        if (imageBitmap == null) {
            result.increase();
        } else {
            result = imageBitmap;
        }
        return result;
    }

    /**
     * Changes only the source bitmap; rotatedThumbnail and the cache stay as they are until the
     * next notifyTransformed.
     */
    public void changeBitmap(SafeBitmap newSafeBitmap) {
        replaceOriginalBitmap(newSafeBitmap);
    }

    /**
     * false empties only the cache and keeps the base bitmaps; true also releases the original and
     * rotated thumbnails.
     */
    private void clearMemory(boolean releaseImageBitmap) {
        memoryCache.clearCache(releaseImageBitmap);
        if (releaseImageBitmap) {
            originalThumbnail.release();
            rotatedThumbnail.release();
        }
    }

    public void cleanUpMemory() {
        clearMemory(false);
    }

    public void release() {
        // The worker is interrupted before the bitmaps are released, but it may still be finishing
        // a filter pass that holds its own increased reference.
        workerThread.interrupt();
        clearMemory(true);
    }
}
