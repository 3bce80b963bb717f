package jp.quatenex.toybox.drawablefactory;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import jp.quatenex.toybox.drawablefactory.util.DefaultCreateDrawableExecutorService;

/**
 * Builds a {@link DrawableFactory} around one worker that makes the bitmaps. Unless told
 * otherwise the factory gets its own {@link BitmapHolderMemCache} of the default size and two
 * worker threads.
 */
public class DrawableFactory$Builder {

    final Context context;
    final RequestBitmapWorker bitmapWorker;
    final RequestBitmapWrapperWorker bitmapWrapperWorker;
    BitmapHolderMemCache memoryCache;
    boolean noMemoryCache;
    ExecutorService executorService;
    boolean recycleOnRelease = BitmapHolder.DEFAULT_RECYCLE_ON_RELEASE_BITMAP;

    public DrawableFactory$Builder(Context context, RequestBitmapWorker worker) {
        if (worker == null) {
            throw new IllegalArgumentException("worker is null.");
        }
        this.context = context;
        this.bitmapWorker = worker;
        this.bitmapWrapperWorker = null;
    }

    public DrawableFactory$Builder(Context context, RequestBitmapWrapperWorker worker) {
        if (worker == null) {
            throw new IllegalArgumentException("worker is null.");
        }
        this.context = context;
        this.bitmapWorker = null;
        this.bitmapWrapperWorker = worker;
    }

    /**
     * A cache may be shared by several factories.
     */
    public DrawableFactory$Builder setMemoryCache(BitmapHolderMemCache memoryCache) {
        this.memoryCache = memoryCache;
        this.noMemoryCache = false;
        return this;
    }

    /**
     * Each request then makes its own bitmap, which lives as long as its drawables.
     */
    public DrawableFactory$Builder setNoMemoryCache() {
        this.memoryCache = null;
        this.noMemoryCache = true;
        return this;
    }

    public DrawableFactory$Builder setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    /**
     * Whether a bitmap is recycled when it leaves the factory (evicted, released).
     */
    public DrawableFactory$Builder setEnableToRecycleBitmapOnRelease(boolean recycleOnRelease) {
        this.recycleOnRelease = recycleOnRelease;
        return this;
    }

    /**
     * Must run on a thread with a Looper (the main thread): results are delivered there.
     */
    public DrawableFactory build() {
        if (!noMemoryCache && memoryCache == null) {
            memoryCache = new BitmapHolderMemCache();
        }
        if (executorService == null) {
            executorService = new DefaultCreateDrawableExecutorService("DrawableFactory", 2, false);
        }
        return new DrawableFactory(this);
    }
}
