/*
 * Owns one BitmapWrapper behind a ReentrantLock and counts references. grab increments; release
 * decrements, and at zero either resets the count to 1 when a DrawableFactory is attached, or
 * calls forceRelease. forceRelease recycles the bitmap if recycleOnRelease is set and marks the
 * holder released with -1. Readers take the lock through getBitmapWithLock and must call unlock
 * afterwards.
 */
package jp.quatenex.toybox.drawablefactory;

import android.os.Build;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Bitmapの参照をカウントし、内部に保持する。
 * <p>Bitmap生成後、その解放責任をこのクラスが負う。
 * {@link #grab()}で参照カウントを増やし、
 * {@link #release()}で参照カウントを減らす。
 * 参照カウントが０になると、Bitmapは{@link BitmapWrapper#recycle()}される。
 * </p>
 * @see BitmapHolderDrawable
 *
 */
public class BitmapHolder {

    public static final boolean DEFAULT_RECYCLE_ON_RELEASE_BITMAP = true;

    /** hold bitmap */
    BitmapWrapper bitmap;

    /** reference counter */
    volatile int referenceCount;

    /** lock */
    final ReentrantLock lock = new ReentrantLock();

    /** DrawableFactory */
    DrawableFactory factory = null;

    int flags;

    int sizeState;

    /** Release bitmap on release() */
    public boolean recycleOnRelease = DEFAULT_RECYCLE_ON_RELEASE_BITMAP;


    /**
     * Calculate Bitmap size as bytes
     */
    public static long calcBitmapSize(BitmapWrapper bitmap) {
        // Example: 400 row bytes × 300 rows = 120000; a negative result is reported as 0.
        int bitmapSize = 0;
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
        }else {
            bitmapSize = bitmap.getByteCount();
        }
        if (bitmapSize < 0) {
            bitmapSize = 0;
        }
        return bitmapSize;
    }

    public BitmapHolder() {
        this.factory = null;
        // Matches the field default; with no factory, reaching zero references releases the
        // holder.
        this.recycleOnRelease = true;
    }

    /**
     * BitmapHolderを構築します。
     * 
     * @param b
     */
    public BitmapHolder(BitmapWrapper b) {
        this.factory = null;
        this.recycleOnRelease = true;
        this.bitmap = b;
    }
    
    public BitmapHolder(BitmapWrapper b, boolean recycleOnRelease) {
        this.factory = null;
        this.recycleOnRelease = recycleOnRelease;
        this.bitmap = b;
    }

    public void setEnableRecycleOnRelease(boolean recycleOnRelease) {
        this.recycleOnRelease = recycleOnRelease;
    }

    public BitmapWrapper getBitmapWithLock() {
        // The lock stays held after return, even when null is returned for a missing or recycled
        // bitmap; each call needs a matching unlock on the same thread.
        lock.lock();
        return (bitmap != null && !bitmap.isRecycled() ? bitmap : null);
    }


    public void unlock() {
        lock.unlock();
    }


    /**
     * Add reference counter.
     */
    public void grab() {
        // before lock
        lock.lock();
        try {
            // doesn't grab released instance
            if (referenceCount < 0) {
                throw new IllegalStateException("Alread released BitmapHolder.");
            }

            referenceCount++;
        } finally {
            // after unlock
            lock.unlock();
        }
    }

    /**
     * Get reference counter Debug only use this
     */
    public int getReferenceCount() {
        return referenceCount;
    }

    /** Decrement reference counter and recycle bitmap. */
    public void release() {
        lock.lock();
        try {
            // doesn't check released instance again.
            if (referenceCount <= 0) {
                return;
            }

            referenceCount--;
            // Example: two grabs give 2; two releases bring it to 0. With a factory the count
            // returns to 1 and the bitmap stays; otherwise forceRelease sets it to -1.
            if (referenceCount <= 0) {
                if (factory != null) {
                    referenceCount = 1;
                } else {
                    forceRelease();
                }
            }
        } finally {
            // after unlock
            lock.unlock();
        }
    }

    public void forceRelease() {
        lock.lock();
        try {
            // With recycleOnRelease false the bitmap is not recycled, yet the holder still becomes
            // released.
            if (this.recycleOnRelease && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // released BitmapHolder doesn't have Bitmap instance!
            referenceCount = -1;
            // help GC
            bitmap = null;
        } finally {
            lock.unlock();
        }
    }

    public boolean setBitmap(BitmapWrapper bitmap) {
        boolean result = false;
        lock.lock();

        try {
            // doesn't set released instance
            if (referenceCount < 0) {
                this.bitmap = null;
                return false;
            }

            // The previous bitmap is replaced without being recycled.
            this.bitmap = bitmap;

        } finally {
            lock.unlock();
            result = true;
        }

        return result;
    }

    public void setFactory(DrawableFactory factory) {
        this.factory = factory;
    }

    public DrawableFactory getFactory() {
        return this.factory;
    }

    /**
     * Reads the volatile count without taking the lock.
     */
    public boolean isReleased() {
        return referenceCount < 0;
    }

    /**
     * BitmapHolderを構築します。
     * 
     * @param factory
     * @param recycleOnRelease
     */
    BitmapHolder(DrawableFactory factory, boolean recycleOnRelease) {
        // Holders built this way start with no bitmap until setBitmap is called, and a release to
        // zero keeps them alive.
        this.factory = factory;
        this.recycleOnRelease = recycleOnRelease;
    }
    
    public final boolean isDiscarded() {
         return (referenceCount == -2);
    }
}
