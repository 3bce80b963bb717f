/*
 * Cache contract that adds a settable hard capacity to clearing and out-of-memory handling.
 */
package jp.quatenex.gallery.android.image;

public interface MemoryCacheHandler extends ClearableCacher, OutOfMemoryHandler {

    void setHardCacheCapacity(int capacity);
}
