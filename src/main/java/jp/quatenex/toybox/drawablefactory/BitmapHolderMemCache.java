/*
 * Size-bounded LRU cache from string keys to BitmapHolder objects, with the factory's task and
 * observer managers tied into its removal path. load is the entry point. Under the cache lock it
 * reuses or creates the holder for a key and wraps it in a new drawable. It then reports
 * completion at once, or registers the drawable as an observer and submits a load task when it
 * created the holder. Entries are sized by their bitmap, or by an estimate from setBitmapSize
 * before one arrives. entryRemoved cancels pending work, notifies observers and marks the holder's
 * reference count.
 */
package jp.quatenex.toybox.drawablefactory;

import android.content.Context;
import android.widget.ImageView;

import jp.quatenex.toybox.drawablefactory.util.CustomLruCache;

import unnamed.PrepareFailNotifier;

public class BitmapHolderMemCache extends CustomLruCache<String, BitmapHolder> {

    /*
     * ==================================================================================
     * Statics
     */

    private static final long serialVersionUID = -4701311756055418994L;

    /**
     * Default budget of 5 MiB, which is 5242880 in the units sizeOf returns.
     */
    public static final long DEFAULT_MAX_MEMORY = 5 * 1024 * 1024;

    public static final float DEFAULT_REUSE_BITMAP_CACHE_RATIO = 0f;

    /*
     * ==================================================================================
     * Methods
     */

    public BitmapHolderMemCache() {
        this(DEFAULT_MAX_MEMORY, DEFAULT_REUSE_BITMAP_CACHE_RATIO);
    }

    public BitmapHolderMemCache(final long maxMemory) {
        this(maxMemory, DEFAULT_REUSE_BITMAP_CACHE_RATIO);
    }

    public BitmapHolderMemCache(final long maxMemory, final float reuseBitmapCacheRatio) {
        super(maxMemory);
    }

    @Override
    public synchronized BitmapHolder put(String key, BitmapHolder value) {
        // The cache holds its own reference on every holder it stores.
        value.grab();
        return super.put(key, value);
    }

    @Override
    public void evictAll() {
        super.evictAll();
    }
    
    @Override
    protected final void entryRemoved(boolean evicted, String key, BitmapHolder oldValue, BitmapHolder newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);

        oldValue.lock.lock();
        try {

            DrawableFactory factory = oldValue.factory;

            // A pending task is cancelled first. Explicit removal with a cancelled task reports
            // release; every other case reports eviction to the holder's observers.
            if (factory.taskManager.cancelTask(oldValue)) {
                if (!evicted) { // release에 의해서 cancel된 경우 cancel notify
                    factory.observerManager.onHolderReleased(oldValue);
                } else {
                    factory.observerManager.onHolderEvicted(oldValue);
                }
            } else {
                factory.observerManager.onHolderEvicted(oldValue);
            }

            
            // Recycling happens only for holders created to recycle on release, and a bitmap
            // already recycled is left alone.
            if (oldValue.recycleOnRelease) {
                if (oldValue.bitmap != null) {
                    if (!oldValue.bitmap.isRecycled()) {
                        oldValue.bitmap.recycle();
                    }
                }
            }

            // evict 여부에 따라 참조 상태를 기록한다.
            if (evicted) {
                // -2 marks an evicted holder and -1 an explicitly removed one; the bitmap
                // reference is dropped either way.
                oldValue.referenceCount = -2;
            } else {
                oldValue.referenceCount = -1;
            }

            oldValue.bitmap = null;
        } finally {
            oldValue.lock.unlock();
        }
    }

    @Override
    protected final long sizeOf(String key, BitmapHolder value) {

        final BitmapWrapper wrapper = value.bitmap;
        long size = 0;

        if (wrapper != null) {

            // A bitmap recycled outside the factory would give a wrong size, so it is treated as
            // an error.
            if (wrapper.isRecycled()) {
                throw new IllegalStateException(value.getClass().getName()
                        + "ABitmap has been recycled. Remove recycle logic on out of DrawableFactory.");
            }

            size = BitmapHolder.calcBitmapSize(wrapper);

        } else {
            // Before a bitmap exists, the size is the width and height stored by setBitmapSize
            // times 3; for 100 by 50 that is 15000.
            size = value.sizeState * value.flags * 3;
        }
        return size;
    }

    final BitmapHolder removeUnreferenced(String key, BitmapHolder value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null or BitmapHolder == null");
        }

        BitmapHolder previous = null;
        synchronized (this) {
            // Called only to take the holder lock; the returned wrapper is ignored.
            value.getBitmapWithLock();
                    
            try {    
                // The entry is removed only when the reference count is exactly 1; otherwise null
                // is returned and the entry stays.
                if (value.getReferenceCount() == 1) {
                    previous = map.remove(key);
                    if (previous != null) {
                        size -= safeSizeOf(key, previous);
                    }
                } else {
                    return null;
                }
            } finally {
                value.unlock();
            }
        }
        if (previous != null) {
            // entryRemoved runs after leaving the cache monitor with evicted false, so observers
            // are told of a release.
            entryRemoved(false, key, previous, null);
        }
        return previous;
    }

    /**
     * Bitmap을 Reset합니다.
     * 
     * @param key BitmapHolder Key
     * @param holder BitmapWrapper 객체가 들어있는 BitmapHolder
     * @param newWrapper 새로 설정할 wrapper
     */
    public final synchronized boolean replaceBitmap(String key, BitmapHolder holder, BitmapWrapper newWrapper) {
       if (!isExist(key)) {
            return false;
        }

        // The holder's old size is removed before setBitmap and its new size added after, keeping
        // the running total in step.
        size -= sizeOf(key, holder);

        if (holder.setBitmap(newWrapper)) {
            size += sizeOf(key, holder);
            trimToSize(maxSize);
            return true;
        }

        // setBitmap refused the wrapper, so the old size is restored, and the rejected wrapper is
        // recycled when the holder recycles on release.
        size += sizeOf(key, holder);

        if (holder.recycleOnRelease) {
            if (newWrapper != null) {
                newWrapper.recycle();
            }
        }

        return false;
    }
    
    public final synchronized boolean setBitmapSize(String key, BitmapHolder holder, int width, int height) {
        if (!isExist(key)) {
            return false;
        }

        // Width 200 and height 100 without a bitmap make the entry weigh 60000, after which
        // trimToSize may evict older entries.
        size -= sizeOf(key, holder);
        holder.sizeState = width;
        holder.flags = height;
        size += sizeOf(key, holder);
        trimToSize(maxSize);
        
        return true;
    }
    
    final synchronized BitmapHolderDrawable load(Context context, ImageView imageView, DrawableFactory factory, String key, Object extraData,
            BitmapOptions options, BitmapStatusListener listener) throws Exception {
        
        BitmapHolder holder = null;
        boolean isCreatorThread;
        BitmapHolderDrawable drawable;
        
        try {
            // Because load is synchronized on the cache, only one caller per key creates the
            // holder and submits its task.
            holder = get(key); // LinkedHashMap에 로드를 한다. 이때 Move가 일어날 수 있다.

            if (holder == null) {
                holder = new BitmapHolder(factory, factory.recycleOnRelease);
                put(key, holder);
                isCreatorThread = true;
            } else {
                isCreatorThread = false;
            }
        } catch (Exception e) {
            // On failure a drawable is still returned and attached, and the exception reaches the
            // listener through PrepareFailNotifier on the owner thread.
            drawable = new BitmapHolderDrawable(context.getResources(), holder, listener);
            drawable.setKey(key);
            
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
                drawable.setView(imageView);
            }
            
            BitmapHolderObserverManager m = factory.observerManager;
            // Each failed load gets its own error notifier, filled in and then run or posted.
            PrepareFailNotifier notifier = new PrepareFailNotifier(m);
            notifier.drawable = drawable;
            notifier.listener = listener;
            notifier.exception = e;
            m.runOnOwnerThread(notifier);
            return drawable;
        }
                        
        drawable = new BitmapHolderDrawable(context.getResources(), holder, listener);
        drawable.setKey(key);
        
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            drawable.setView(imageView);
        }
        
        // A holder that already has its bitmap completes at once; otherwise the drawable is
        // registered to hear when the task ends. The lock taken here is released just below in
        // both cases.
        if (holder.getBitmapWithLock() == null) {
            factory.observerManager.addObserver(factory, holder, drawable); // 로드를 해놓고 옵저버를 등록하여 notify를 받자.
        } else {
            factory.observerManager.notifyComplete(drawable, listener);
        }
        holder.unlock();
        
        if (isCreatorThread) {
            // holder는 lock 해제된 상태에서 전달된다.
            factory.taskManager.submitTask(context, key, extraData, holder, options, factory.recycleOnRelease);
        }
        
        return drawable;
    }
    
    final synchronized BitmapHolderDrawable getCachedDrawable(Context context, String key) {
        BitmapHolderDrawable drawable = null;

        BitmapHolder holder = get(key);
        if (holder != null) {
            // Returns a drawable only for a holder that already has a bitmap; a missing or
            // still-loading entry gives null and starts no load.
            if (holder.getBitmapWithLock() != null) {
                drawable = new BitmapHolderDrawable(context.getResources(), holder, null);
                drawable.setKey(key);
            }
            holder.unlock();
        }
        return drawable;
    }
    
}
