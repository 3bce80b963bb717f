/*
 * Keeps SafeBitmap objects in a bounded, access-ordered in-memory map keyed by string, and shrinks
 * that map under memory pressure. Adding or looking up an entry moves it to the newest end and
 * calls increase() on it. Eviction walks from the least recently used end and drops only entries
 * whose releaseIfReleasable() returns true, so the map can stay above its capacity. Every map
 * access is synchronized on the map itself. handleOutOfMemory lowers the capacity by one per call
 * until it falls below a minimum, then restores it and escalates through a listener or by throwing
 * OutOfMemoryError.
 */
package jp.quatenex.gallery.android.image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;

public class ImageMemoryCacherImpl implements MemoryCacheHandler {

    /**
     * Used only by evictEldest to look up an optional OnMemoryCapacityOverListener.
     */
    static BeanContainer beanContainer = BeanContainerImpl.instance();

    /**
     * Initial table size handed to the LinkedHashMap, not an entry limit.
     */
    public static final int  INITIAL_HARD_CACHE_CAPACITY = 4;
    public static final int  DEFAULT_HARD_CACHE_CAPACITY = 10;


    /**
     * When null, handleOutOfMemory throws a new OutOfMemoryError instead of notifying.
     */
    OnOutOfMemoryListener outOfMemoryListener = null;


    /**
     * Current entry limit. handleOutOfMemory lowers it and later restores it from
     * initialHardCacheCapacity.
     */
    private int hardCacheCapacity;
    /**
     * Floor for hardCacheCapacity: once handleOutOfMemory pushes the capacity below it, the
     * capacity is reset.
     */
    private int minHardCacheCapacity = 1;
    private int initialHardCacheCapacity;
    /**
     * The third constructor argument true makes iteration run from least to most recently
     * accessed, which is the order eviction walks. The map also serves as the lock for all cache
     * state.
     */
    private LinkedHashMap<String, SafeBitmap> hardCache;
    

    public ImageMemoryCacherImpl() {
        this(DEFAULT_HARD_CACHE_CAPACITY);
    }

    public ImageMemoryCacherImpl(int hardCacheCapacity) {
        // The minimum defaults to 60% of the capacity, truncated: 10 gives 6, and 3 gives 1 (from
        // 1.8).
        this(hardCacheCapacity, (int)(hardCacheCapacity * 0.6f));
    }

    public ImageMemoryCacherImpl(int hardCacheCapacity, int minHardCacheCapacity) {

        this.hardCacheCapacity = hardCacheCapacity;
        this.initialHardCacheCapacity = hardCacheCapacity;
        this.minHardCacheCapacity = minHardCacheCapacity;
        if (ImageLogger.canInfo()) {
            ImageLogger.info(String.format("ImageMemoryCacherImpl (capacity : %d, min : %d)", this.hardCacheCapacity, this.minHardCacheCapacity));
        }
        hardCache = new LinkedHashMap<String, SafeBitmap>(INITIAL_HARD_CACHE_CAPACITY, 0.75f, true);
    }

    public void setOnOutOfMemoryListener(OnOutOfMemoryListener listener) {
        this.outOfMemoryListener = listener;
    }

    @Override
    public void setHardCacheCapacity(int capacity) {
        if (ImageLogger.canInfo()) {
            ImageLogger.info(String.format("setHardCacheCapacity (new : %d, old : %d)", capacity, hardCacheCapacity));
        }
        // The loop walks from the eldest entry and releases entries until the count reaches the
        // new capacity. Entries that refuse release are skipped, so the map can stay over
        // capacity. Keys are collected and removed after iteration so the live entry set is not
        // modified. Example: 8 entries and capacity 5 purge at most 3.
        this.hardCacheCapacity = capacity;
        synchronized (hardCache) {
            if (hardCache.size() <= hardCacheCapacity) {
                return;
            }
            if (ImageLogger.canInfo()) {
                ImageLogger.info("adjust cache size");
            }
            int hardCacheSize = hardCache.size();
            ArrayList<String> purgeList = new ArrayList<String>();
            for (Entry<String, SafeBitmap> entry:hardCache.entrySet()) {

                if (hardCacheSize > hardCacheCapacity) {
                    if (entry.getValue().releaseIfReleasable()) {
                        purgeList.add(entry.getKey());
                        hardCacheSize--;
                    }
                } else {
                    break;
                }
            }
            for (String key:purgeList) {
                hardCache.remove(key);
            }
        }
    }

    public void setMinimumHardCacheCapacity(int min) {
        // Clamps to at least 1, so 0 or negative input becomes 1.
        if (min <= 1) {
            minHardCacheCapacity = 1;
        } else {
            minHardCacheCapacity = min;
        }
    }


    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        synchronized(hardCache) {
            buf.append(String.format("hardCache Size/Capacity : %d/%d, ", hardCache.size(), hardCacheCapacity));
            buf.append("contents = [");
            Set<Entry<String, SafeBitmap>> entrySet = hardCache.entrySet();
            for (Entry<String, SafeBitmap> entry:entrySet) {
                buf.append(entry.getValue() + ", ");
            }
            buf.append("]");
        }
        return buf.toString();
    }



    public void addSafeBitmapToCache(String key, SafeBitmap safeBitmap) {
        if (safeBitmap == null || safeBitmap.getBitmap() == null) return;

        // An existing entry for the key is released and removed first, so the put below inserts
        // the new bitmap at the newest end. If the map is full, one releasable eldest entry is
        // evicted before insertion.
        synchronized (hardCache) {
            // 이미 SafeBitmap이 캐시에 있다면 그걸 최신으로 갱신해준다.  (밀려난다)
            SafeBitmap previousBitmap = hardCache.get(key);
            if (previousBitmap != null) {
                ImageLogger.warn("* release existing safe bitmap : " + key);
                previousBitmap.release();
                hardCache.remove(key);
            }

            if (hardCache.size() >= hardCacheCapacity) {
                evictEldest();
            }
            
            if (ImageLogger.canDebug()) {
                ImageLogger.debug("(+) added in memory cache : " + key);
            }
            // increase() is called on every add, as it is on every cache hit.
            safeBitmap.increase();
            hardCache.put(key, safeBitmap);
        }
    }


    public void removeEldestIfCapacityOver() {
        synchronized (hardCache) {
            if (hardCache.size() <= hardCacheCapacity) {
                return;
            }
            evictEldest();
        }
    }


    private void evictEldest() {
        // Releases only the first releasable entry, starting from the least recently used. The
        // break right after remove keeps the iterator from advancing over a modified map.
        for (Map.Entry<String, SafeBitmap> entry:hardCache.entrySet()) {
            if (entry.getValue().releaseIfReleasable()) {
                if (ImageLogger.canDebug()) {
                    ImageLogger.debug("(-) released in memory cache : " + entry.getKey());
                }
                hardCache.remove(entry.getKey());
                break;
            }
        }

        // The listener fires only when the map is still strictly above capacity. If no listener
        // bean is registered, the lookup returns null and nothing is notified.
        if (hardCache.size() > hardCacheCapacity) {
            ImageLogger.warn(String.format("* memory capacity over : %d / %d", hardCache.size(), hardCacheCapacity));
            OnMemoryCapacityOverListener listener = beanContainer.getNullableBean(OnMemoryCapacityOverListener.class);
            if (listener != null) {
                listener.onMemoryCapacityOver();
            }
        }
    }



    public SafeBitmap getSafeBitmapFromCache(String key) {
        synchronized (hardCache) {
            // 다시 해당 아이템을 hardCache의 최신에 넣어줌 .  (LinkedHashMap의 accessOrder를 true로 두었기 때문에 get까지 해야 accessOrder가 동작한다)
            SafeBitmap safeBitmap = hardCache.get(key);
            if (safeBitmap != null) {
                // The entry is removed and put back so it lands at the newest end. If its bitmap
                // is already gone, it stays removed and null is returned.
                hardCache.remove(key);
                
                if (safeBitmap.getBitmap() == null) {
                    return null;
                }
                
                safeBitmap.increase();
                hardCache.put(key, safeBitmap);
                
                if (ImageLogger.canDebug()) {
                    ImageLogger.debug("memory cache hit : " + key);
                }
            }
            return safeBitmap;
        }
    }


    @Override
    public void handleOutOfMemory(OutOfMemoryError e) {
        ImageLogger.warn(String.format("handleOutOfMemory (hardCacheCapaccity : %d)", hardCacheCapacity));
        MemoryProfileHelper.infoHeapMemoryInfo("handleOutOfMemory");

        // 1. 풀 수 있는 메모리를 풀어준다.
        clearCache(false);
        
        // 2. 그 후로도 메모리 부족하면 OOM을 발생시킨다.
        hardCacheCapacity--;
        if (hardCacheCapacity < minHardCacheCapacity) {

            // Restores the initial capacity before escalating. When a listener handles the error,
            // the call below re-applies that restored capacity.
            setHardCacheCapacity(initialHardCacheCapacity);
            if (outOfMemoryListener == null) {
                throw new OutOfMemoryError();
            } else {
                outOfMemoryListener.onOutOfMemory(e);
            }
        }
        setHardCacheCapacity(hardCacheCapacity);
    }


    @Override
    public void clearCache(boolean forceToReleaseAll) {
        clearCache(forceToReleaseAll, false);
    }

    /**
     * With forceToReleaseAll, every entry is force-released and the map is emptied. With only
     * isIgnoreReferenceCount, releasable entries are released but every entry is dropped from the
     * map. With neither, only the entries that were actually released are removed.
     */
    public void clearCache(boolean forceToReleaseAll, boolean isIgnoreReferenceCount) {
        if (ImageLogger.canInfo()) {
            ImageLogger.info(String.format("=== ImageMemoryCacherImpl.clearCache begin (%s, %s) ===", forceToReleaseAll, isIgnoreReferenceCount));
        }
        synchronized (hardCache) {
            ArrayList<String> releasedList = new ArrayList<String>();
            for (Entry<String, SafeBitmap> entry:hardCache.entrySet()) {
                if (forceToReleaseAll) {
                    entry.getValue().forceToRelease();
                } else {
                    if (entry.getValue().releaseIfReleasable()) {
                        releasedList.add(entry.getKey());
                    }
                }
            }

            if (forceToReleaseAll || isIgnoreReferenceCount) {
                hardCache.clear();
            } else {
                for (String key:releasedList) {
                    hardCache.remove(key);
                }
            }
            if (ImageLogger.canInfo()) {
                ImageLogger.info("=== ImageMemoryCacherImpl.clearCache end ===");
                ImageLogger.info("=== memory cache status after => " + this.toString());
                MemoryProfileHelper.infoHeapMemoryInfo("clearCache");
            }
        }
    }

}
