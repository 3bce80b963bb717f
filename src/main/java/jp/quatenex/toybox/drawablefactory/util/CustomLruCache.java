package jp.quatenex.toybox.drawablefactory.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least-recently-used cache bounded by the total of {@link #sizeOf} over its entries. Entries
 * leave through {@link #entryRemoved}, which subclasses use to free what the value holds.
 */
public class CustomLruCache<K, V> {

    /** access-ordered: the first entry is the least recently used */
    protected final LinkedHashMap<K, V> map;

    /** total size of the entries, in the units of {@link #sizeOf} */
    protected long size;

    protected long maxSize;

    public CustomLruCache(final long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    /**
     * Returns the value and makes it the most recently used, or null.
     */
    public final V get(final K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            return map.get(key);
        }
    }

    public final synchronized boolean isExist(final K key) {
        return map.containsKey(key);
    }

    public V put(final K key, final V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            size += safeSizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }
        trimToSize(maxSize);
        return previous;
    }

    public final V remove(final K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        if (previous != null) {
            entryRemoved(false, key, previous, null);
        }
        return previous;
    }

    /**
     * Removes the entry holding value (compared by identity) without calling entryRemoved.
     */
    public final synchronized boolean removeByValueWithoutEvictCallback(final V value) {
        final Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<K, V> e = it.next();
            if (e.getValue() == value) {
                size -= safeSizeOf(e.getKey(), value);
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Evicts the least recently used entries until the total is at most maxSize (-1 empties the
     * cache).
     */
    public void trimToSize(final long maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                if (map.isEmpty()) {
                    size = 0;
                    break;
                }
                if (size <= maxSize) {
                    break;
                }
                final Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                size -= safeSizeOf(key, value);
            }
            entryRemoved(true, key, value, null);
        }
    }

    public void evictAll() {
        trimToSize(-1);
    }

    /**
     * Called after an entry left the cache: evicted is true for room being made, false for a
     * remove or a put that replaced it (newValue).
     */
    protected void entryRemoved(final boolean evicted, final K key, final V oldValue, final V newValue) {
    }

    protected long sizeOf(final K key, final V value) {
        return 1;
    }

    protected final long safeSizeOf(final K key, final V value) {
        final long result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }

    public final synchronized long size() {
        return size;
    }

    public final synchronized long maxSize() {
        return maxSize;
    }
}
