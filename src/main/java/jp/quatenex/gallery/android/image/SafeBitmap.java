/*
 * A reference-counted wrapper around a Bitmap, so that several holders can share one bitmap and it
 * is recycled only when the last holder releases it. Wrapping a live bitmap starts the count at 1,
 * increase adds a holder, and release subtracts one and, at zero, recycles the bitmap and drops
 * it. Instance methods that touch the bitmap or the count synchronize on the instance. While debug
 * logging is on, the static inMemorySet tracks wrappers that have not been released, and
 * getRemainedInMemoryStr reports them.
 */
package jp.quatenex.gallery.android.image;

import android.graphics.Bitmap;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SafeBitmap {

    private Bitmap bitmap;
    public final String uri;

    /**
     * Counts holders, and is only meaningful while bitmap is non-null.
     */
    private volatile int refCount = 0;

    /**
     * Filled and emptied only while debug logging is enabled.
     */
    static ConcurrentHashMap<SafeBitmap, Boolean> inMemorySet = new ConcurrentHashMap<SafeBitmap, Boolean>();

    public SafeBitmap() {
        this(null);
    }

    public SafeBitmap(String uri) {
        this(null, uri);
    }

    public SafeBitmap(Bitmap bitmap, String uri) {
        this.bitmap = bitmap;
        this.uri = uri;
        
        // A null or already recycled bitmap leaves the count at 0 and is not tracked.
        if (bitmap != null && !bitmap.isRecycled()) {
            increase();
            if (ImageLogger.canDebug()) {
                ImageLogger.debug("addRemainedInMemorySet : " + toString());
                inMemorySet.put(this, true);
            }
            MemoryProfileHelper.debugNativeHeapMemoryInfo(String.format("* bitmap.created (%s) *", uri));
        }
    }
    
    public SafeBitmap copy(String newUri) {
        SafeBitmap sb;
        
        // getBitmap returns null for a recycled bitmap, so copying one yields an empty wrapper.
        Bitmap b = getBitmap();
        if (b == null) {
            ImageLogger.warn("copy empty bitmap");
            sb = new SafeBitmap(newUri);
        } else {
            Bitmap.Config config = b.getConfig();
            // getConfig can return null for some pixel formats, so the copy falls back to
            // ARGB_8888.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            // The mutable copy gets a new wrapper with count 1, and this wrapper's count is
            // unchanged.
            Bitmap b2 = b.copy(config, true);
            sb = new SafeBitmap(b2, newUri);
        }

        return sb;
    }

    public int getWidth() {
        Bitmap b = getBitmap();
        return (b == null) ? 0 : b.getWidth();
    }

    public int getHeight() {
        Bitmap b = getBitmap();
        return (b == null) ? 0 : b.getHeight();
    }
    
    @Override
    public synchronized String toString() {
        final StringBuilder sb = new StringBuilder(128);
        sb.append("{");
        sb.append(toBitmapString());
        sb.append(", uri:'").append(uri).append("'");
        sb.append(", rc:").append(refCount);
        sb.append("}");
        return sb.toString();
    }
    
    public synchronized String toBitmapString() {
        if (bitmap == null) {
            return "";
        }
        if (bitmap.isRecycled()) {
            return "* recycled *";
        }
        return "size : '" + bitmap.getHeight() + "x" + bitmap.getWidth() + "'";
    }
    
    /**
     * don't call recycle method
     */
    public synchronized Bitmap getBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        return null;
    }

    public synchronized void increase() {
        refCount++;
        if (ImageLogger.canDebug()) {
            ImageLogger.debug(String.format("** increase bitmap (%s, %d) **", uri, refCount));
        }
    }

    /**
     * Returns true when the bitmap is freed or was already absent, and false while holders remain;
     * with a count of 2, the first call leaves 1 and returns false, and the second reaches 0,
     * recycles and returns true.
     */
    public synchronized boolean release() {
        boolean freed = true;
        if (bitmap != null) {
            refCount--;
            if (ImageLogger.canDebug()) {
                ImageLogger.debug(String.format("** release bitmap (%s, %d) **", uri, refCount));
            }
            if (refCount > 0) {
                freed = false;
            } else {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    removeFromMemorySet(this);
                    if (ImageLogger.canDebug()) {
                        MemoryProfileHelper.debugNativeHeapMemoryInfo(String.format("* bitmap.recycled (%s) *", uri));
                    }
                } else {
                    removeFromMemorySet(this);
                }
                // Nulling the bitmap makes later calls return true without decrementing further.
                bitmap = null;
            }
        }
        return freed;
    }
    
    /**
     * Drops the reference and resets the count without recycling the bitmap.
     */
    public synchronized void clear() {
        bitmap = null;
        refCount = 0;
        removeFromMemorySet(this);
    }

    public synchronized void forceToRelease() {
        // Each release decrements the count until it reaches 0 and nulls the bitmap, which ends
        // the loop; the lock is reentrant, so the nested synchronized calls succeed.
        while (!release()) {
        }
    }
    
    public synchronized boolean releaseIfReleasable() {
        boolean released = true;
        if (bitmap != null) {
            // Releases only when this is the last holder, that is, when the count is 1 or less.
            if (refCount > 1) {
                if (ImageLogger.canDebug()) {
                    ImageLogger.debug("* can not release : " + this);
                }
                released = false;
            } else {
                released = release();
            }
        }
        return released;
    }

    // memory map related
    
    public static String getRemainedInMemoryStr() {
        // Returns an empty string when debug logging is off, because the set is not kept then.
        if (!ImageLogger.canDebug()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(String.format("bitmap (not released) size  = %d, ", inMemorySet.size()));
        sb.append("contents = [");
        Set<SafeBitmap> keySet = inMemorySet.keySet();
        for (SafeBitmap id : keySet) {
            sb.append(id + ", ");
        }
        sb.append("]");
        return sb.toString();
    }
    
    public static void clearSafeBitmapSet() {
        inMemorySet.clear();
    }

    private static void removeFromMemorySet(SafeBitmap bitmap) {
        if (!ImageLogger.canDebug()) {
            return;
        }
        
        ImageLogger.debug("removeRemainedInMemorySet : " + bitmap.toString());
        inMemorySet.remove(bitmap);
    }
    
    // util related
    
    public static Bitmap getBitmapSafely(SafeBitmap sb) {
        if (sb == null) {
            return null;
        }
        Bitmap b = sb.getBitmap();
        if (b == null || b.isRecycled()) {
            return null;
        }
        return b;
    }
}
