/*
 * Keeps up to a fixed number of StringBuilders for reuse and hands them out last-in first-out from
 * an array guarded by the pool's own monitor. Callers acquire a builder, use it, then release it
 * back. getInstance lazily creates a shared default pool of seven builders of 512 chars each.
 */
package jp.quatenex.toybox.common.lang;

public final class StringBuilderPool {

    private static volatile StringBuilderPool instance;

    private final StringBuilder[] buffers;
    private final int capacity;
    /**
     * Count of pooled builders; acquire and gc null each slot they vacate, so slots at index size
     * and above are always null.
     */
    private int size = 0;

    public StringBuilderPool(int buffer_count, int buffer_size) {
        buffers = new StringBuilder[buffer_count];
        capacity = buffer_size;
    }

    public static StringBuilderPool getInstance() {
        StringBuilderPool pool = instance;
        if (pool == null) {
            pool = new StringBuilderPool(7, 512);
            instance = pool;
        }
        return pool;
    }

    public static void setInstance(StringBuilderPool pool) {
        instance = pool;
    }

    public final StringBuilder acquire() {
        StringBuilder buffer = null;
        synchronized (this) {
            if (0 < size) {
                --size;
                buffer = buffers[size];
                buffers[size] = null;
            }
        }
        if (buffer == null) {
            buffer = new StringBuilder(capacity);
        } else {
            // A reused builder still holds its old text, so its length is cut to zero before it is
            // handed out.
            buffer.setLength(0);
        }
        return buffer;
    }

    public final void gc() {
        synchronized (this) {
            while (0 < size) {
                --size;
                buffers[size] = null;
            }
        }
    }

    public final void release(StringBuilder buffer) {
        // A builder grown past capacity is dropped, e.g. one stretched to 1024 chars is not kept
        // in a 512 pool. The unlocked size check is repeated inside the lock because another
        // thread may fill the last slot in between.
        if (buffer != null && capacity >= buffer.capacity() && size < buffers.length) {
            synchronized (this) {
                if (size < buffers.length) {
                    buffers[size] = buffer;
                    ++size;
                }
            }
        }
    }

}
