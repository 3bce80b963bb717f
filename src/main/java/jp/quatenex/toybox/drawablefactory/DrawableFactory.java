package jp.quatenex.toybox.drawablefactory;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Makes {@link BitmapHolderDrawable}s for keys (image URLs): the drawable is handed out at once,
 * its bitmap is made by the worker on the executor and shown when ready. Bitmaps are shared
 * through the memory cache, when the factory has one.
 */
public class DrawableFactory {

    final Context context;

    /** null when the factory has no memory cache */
    public final BitmapHolderMemCache memoryCache;

    public final BitmapHolderTaskManager taskManager;

    public final BitmapHolderObserverManager observerManager;

    public final boolean recycleOnRelease;

    private volatile boolean shutdown;

    DrawableFactory(DrawableFactory$Builder builder) {
        this.context = builder.context;
        this.memoryCache = builder.memoryCache;
        this.recycleOnRelease = builder.recycleOnRelease;
        this.observerManager = new BitmapHolderObserverManager(this);
        if (builder.bitmapWorker != null) {
            this.taskManager = new BitmapHolderTaskManager(this, builder.bitmapWorker, builder.executorService);
        } else {
            this.taskManager = new BitmapHolderTaskManager(this, builder.bitmapWrapperWorker, builder.executorService);
        }
    }

    /**
     * A memory cache size for this process: ratioOfFree of the heap still free, at most
     * ratioOfMax of the whole heap.
     */
    public static long getResonableCacheSize(float ratioOfFree, float ratioOfMax) {
        final Runtime rt = Runtime.getRuntime();
        final long max = rt.maxMemory();
        final long free = max - (rt.totalMemory() - rt.freeMemory());
        final long size = Math.min((long) (free * ratioOfFree), (long) (max * ratioOfMax));
        return Math.max(size, 1L);
    }

    public static String getKeyFromDrawable(BitmapHolderDrawable drawable) {
        return drawable == null ? null : drawable.getKey();
    }

    /**
     * Makes the drawable for key, sets it on imageView (if any) and starts making its bitmap.
     * listener hears onPrepareCreate and then onCompleteCreate, onFailCreate or onCancelCreate, on
     * the thread that built the factory.
     */
    public BitmapHolderDrawable createAndSetWithExtra(ImageView imageView, String key, Object extra, BitmapFactory.Options option, BitmapStatusListener listener) {
        if (shutdown) {
            throw new IllegalStateException("DrawableFactory is already shut down.");
        }
        final Context ctx = imageView != null ? imageView.getContext() : context;
        final BitmapOptions options = BitmapOptions.convertFromAndroidOptions(option);
        try {
            if (memoryCache != null) {
                return memoryCache.load(ctx, imageView, this, key, extra, options, listener);
            }
            final BitmapHolder holder = new BitmapHolder(this, recycleOnRelease);
            final BitmapHolderDrawable drawable = new BitmapHolderDrawable(ctx.getResources(), holder, listener);
            drawable.setKey(key);
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
                drawable.setView(imageView);
            }
            observerManager.addObserver(this, holder, drawable);
            taskManager.submitTask(ctx, key, extra, holder, options, recycleOnRelease);
            return drawable;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Called when drawable leaves its view: gives back its reference, and when no one else uses
     * its holder, stops the bitmap still being made (and, without a memory cache, frees the
     * bitmap).
     */
    public void recycleMemoryIfNotCreatedAndUsed(BitmapHolderDrawable drawable) {
        final BitmapHolder holder = drawable.getBitmapHolder();
        if (holder == null || holder.isReleased()) {
            return;
        }
        drawable.release();
        if (holder.getReferenceCount() > 1) {
            return;
        }
        if (memoryCache != null) {
            final boolean created = holder.getBitmapWithLock() != null;
            holder.unlock();
            if (!created && drawable.getKey() != null) {
                memoryCache.removeUnreferenced(drawable.getKey(), holder);
            }
        } else {
            if (taskManager.cancelTask(holder)) {
                observerManager.onHolderReleased(holder);
            }
            holder.forceRelease();
        }
    }

    public final void pauseCreateTasks() {
        taskManager.pauseTasks();
    }

    public final void resumeCreateTasks() {
        taskManager.resumeTasks();
    }

    /**
     * Stops the pending tasks and empties the memory cache (its bitmaps are recycled when the
     * factory recycles on release).
     */
    public void clearAllMemoryCache() {
        taskManager.cancelAll();
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    public void shutdown() {
        shutdown = true;
        taskManager.shutdown();
    }

    public final boolean isShutdown() {
        return shutdown;
    }
}
