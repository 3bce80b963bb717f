/*
 * Keeps an on-disk bitmap cache with one file per URL, named from an integer key derived from the
 * URL. A persisted set of keys, kept in access order, drives least-recently-used eviction. Reads
 * pass through ensureLoaded, which reads the serialized key set once. Writes compress a bitmap to
 * a temp file and rename it, then record the key, evict the eldest keys above maxCacheSize and
 * push a delayed sweep back on the main handler. save writes a snapshot of the key set through a
 * temp file, and cleanUpGarbageFiles deletes directory entries whose names match no key. The
 * directory is resolved lazily from cacheDirSettings, so the dir setters must run before first
 * use.
 */
package jp.quatenex.gallery.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.common.lib.util.StopWatch;

import unnamed.CacheDirConfig;
import unnamed.CacheSaveRunnable;
import unnamed.CacheSweepRunnable;

public class ImageFileCacherImpl implements ImageFileCacher {
    /**
     * Lets callers supply the integer key for a URL in place of CacheKeyHelper; two URLs that
     * return the same int share one cache file.
     */
    public interface UrlHashReplaceable {
        int onHashCodeRequested(String url);
    }

    /**
     * Milliseconds passed to postDelayed, so the sweep runs 10 s after the most recent cache write
     * or hit.
     */
    public static final int DEFAULT_DELAY_SYNC = 10000;

    static final Long noKey = -1L;

    /**
     * Names that the garbage sweep never deletes even though no key maps to them: the persisted
     * key set, its temp file and the media-scanner marker.
     */
    static String[] garbageFileNames = new String[] { "imagedownloader_int.set", "imagedownloader_int.set.tmp", ".nomedia" };

    /**
     * Limit on the number of keys, not bytes; evictOldEntries trims down to it, and toString
     * divides by it, so it must be nonzero.
     */
    private long maxCacheSize = 500;

    CacheDirConfig cacheDirSettings = new CacheDirConfig();
    private String cacheDir;
    OutOfMemoryHandler outOfMemoryHandler = null;
    
    /**
     * Becomes true after the persisted set has been read; save refuses to run before then so an
     * unloaded set cannot overwrite the file.
     */
    volatile boolean loaded = false;

    public int maxCleanUpFile = 100;

    /**
     * Key order is insertion order, and addCachedFileSet removes then re-adds a key on each use,
     * so iteration runs from least to most recently used. Single calls are atomic through the
     * synchronized wrapper, but iteration must hold the set's monitor, as every iterating method
     * here does.
     */
    protected Set<Integer> cachedFileSet = Collections.synchronizedSet(new LinkedHashSet<Integer>(256, 0.75f));
    
    /**
     * Format and quality used by compress; the file name still always ends in ".png" whatever
     * format is chosen.
     */
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    int compressQuality = 90;

    /**
     * Passed straight to BitmapFactory.decodeStream; null gives default decoding.
     */
    private BitmapFactory.Options bitmapOptions;

    private UrlHashReplaceable urlHashReplacer;

    public void setMaxCacheSize(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the instance must be
     * created on a thread that has one.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Guards cleanUpThread, which scheduleCleanUp interrupts and clears.
     */
    public Object cleanUpLock = new Object();
    public Thread cleanUpThread;
    /**
     * One shared instance so removeCallbacks can cancel a pending post of the same object.
     */
    private final Runnable cleanUpRunnable = new CacheSweepRunnable(this);

    public volatile boolean cleanUpFlag = true;
    public AtomicBoolean cleanUpCompleted = new AtomicBoolean(false);
    
    @Override
    public String getCacheDir() {
        // Double-checked lazy resolution: the first caller builds "<base>/<path>" from the cache
        // or files base directory. For the cache type it also records the location type, which
        // cleanUpInternalFiles reads later. Example: path "img" under a base of /data/x/cache
        // gives /data/x/cache/img.
        if (cacheDir == null) {
            synchronized (this) {
                if (cacheDir == null) {
                    if (PlatformUtils.DirType.CACHE.equals(cacheDirSettings.dirType)) {
                        PlatformUtils.DirInfo info = PlatformUtils.getCacheDirInfoIntelligently();
                        cacheDirSettings.locationType = info.locationType;
                        setCacheDir(String.format("%s/%s", info.dir.getAbsolutePath(), cacheDirSettings.path));
                    } else {
                        setCacheDir(String.format("%s/%s", PlatformUtils.getFilesDirIntelligently()
                                .getAbsolutePath(), cacheDirSettings.path));
                    }
                }
            }
        }
        return cacheDir;
    }

    /**
     * Takes effect only before the first getCacheDir call, because the resolved path is kept
     * afterwards.
     */
    public void setCacheDirIntelligently(String path) {
        this.cacheDirSettings.path = path;
        this.cacheDirSettings.dirType = PlatformUtils.DirType.CACHE;
    }

    public void setFilesDirIntelligently(String path) {
        this.cacheDirSettings.path = path;
        this.cacheDirSettings.dirType = PlatformUtils.DirType.FILES;
    }

    /**
     * cache 디렉토리에 접근을 할 수 있는지 확인하고, 접근이 되도록 수정함.
     */
    @Override
    public boolean checkCacheDir() {
        if (new File(getCacheDir()).exists()) {
            return true;
        } else {
            // recover
            ImageLogger.warn("recover cacheDir");
            // Re-creates the directory and marker at the already resolved path rather than
            // resolving it again.
            return setCacheDir(cacheDir);
        }
    }

    /**
     * Returns false only when the .nomedia marker cannot be created. The mkdirs result is ignored,
     * so a failed mkdirs surfaces as that IOException. createNewFile returns false without
     * throwing when the marker exists, so repeated calls succeed.
     */
    public boolean setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;

        File d = new File(cacheDir);
        if (!d.exists() || !d.isDirectory()) {
            d.mkdirs();
        }
        File nomedia = new File(d, ".nomedia");
        try {
            nomedia.createNewFile();
        } catch (IOException e) {
            ImageLogger.warn("fail to create nomedia", e);
            return false;
        }

        if (ImageLogger.canInfo()) {
            ImageLogger.info("setCacheDir : " + cacheDir);
        }
        return true;
    }

    @Override
    public String getFilePathFromUrl(String url) {
        // The same URL always maps to the same path, so a new save overwrites the old file.
        int key = getCacheKey(url);
        return getFilePathFromKey(key);
    }

    private String getFilePathFromKey(int key) {
        return getCacheDir() + "/" + getCacheFileName(key);
    }

    /**
     * replace default hashCode method
     */
    public void setUrlHashReplacable(UrlHashReplaceable urlHashReplacer) {
        this.urlHashReplacer = urlHashReplacer;
    }

    private int getCacheKey(String url) {
        // The replacer wins whenever set; keys already persisted keep the values produced by
        // whichever function was active when they were added.
        return urlHashReplacer != null ? urlHashReplacer.onHashCodeRequested(url) : CacheKeyHelper
                .getCacheKeyFromUrl(url);
    }

    private static String getCacheFileName(int key) {
        // Example: key -42 gives "cached-42.png"; negative keys keep the minus sign.
        return "cached" + key + ".png";
    }

    private String getPersistentFilePath() {
        return getCacheDir() + "/imagedownloader_int.set";
    }

    public void setOutOfMemoryHandler(OutOfMemoryHandler outOfMemoryHandler) {
        this.outOfMemoryHandler = outOfMemoryHandler;
    }

    /**
     * 파일 캐시 맵을 저장함.
     */
    public void save() {
        // Before load the in-memory set can hold only part of the entries, and writing it would
        // replace the complete persisted set.
        if (!loaded) {
            // not loaded.
            return;
        }

        StopWatch sw = new StopWatch();
        logStatus();
        
        // cachedFileSet에 대한 스냅샷을 복제함.
        Set<Integer> cachedFileNameClone = new HashSet<Integer>();
        // Copies under the set's lock so that serialization afterwards neither blocks writers nor
        // hits a concurrent modification.
        synchronized (cachedFileSet) {
            try {
                cachedFileNameClone.addAll(cachedFileSet);
            } catch (Exception e) {
                ImageLogger.warn(e);
                return;
            }
        }

        // Writing to a temp file first leaves the previous persisted set intact if serialization
        // fails partway.
        File file = new File(getCacheDir() + "/imagedownloader_int.set.tmp");

        FileOutputStream fos = null;
        ObjectOutputStream out = null;
        boolean error = false;

        try {
            fos = new FileOutputStream(file.getAbsolutePath());
            out = new ObjectOutputStream(fos);
            out.writeObject(cachedFileNameClone);
        } catch (Exception e) {
            error = true;
            ImageLogger.warn(e);
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e) {
                    ImageLogger.warn(e);
                    error = true;
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    ImageLogger.warn(e);
                    error = true;
                }
            }

            // rename to the persistent file only if serialization succeeded
            if (!error) {
                // The rename result is not checked.
                file.renameTo(new File(getPersistentFilePath()));
            }
        }

        if (ImageLogger.canInfo()) {
            ImageLogger.info(String.format("[%d ms], === ImageFileCacherImpl.save (%d) ===",
                    sw.stop().getElapsedTimeMillis(), cachedFileNameClone.size()));
        }
    }

    /**
     * load runs at most once per instance; loaded is set even when load failed, so a corrupt file
     * means starting empty rather than retrying.
     */
    void ensureLoaded() {
        // 아래쪽 구간은 더블 체크를 해야함.
        if (!loaded) {
            synchronized(this) {
                if (!loaded) {
                    load();
                    loaded = true;
                }
            }
        }
    }

    /**
     * 파일 캐시 맵을 읽어들인다.
     */
    @SuppressWarnings("unchecked")
    protected void load() {
        StopWatch sw = new StopWatch();
        // With no persisted file the set is left as it is.
        if (!new File(getPersistentFilePath()).exists()) {
            if (ImageLogger.canDebug()) {
                ImageLogger.debug("=== ImageFileCacherImpl.load end (no persistent file not found)===");
                logStatus();
            }
            return;
        }

        FileInputStream fos = null;
        ObjectInputStream in = null;
        try {
            fos = new FileInputStream(getPersistentFilePath());
            in = new ObjectInputStream(fos);
            // Keys added to memory before this load, such as by addBitmapToCache, are dropped by
            // the clear that follows.
            HashSet<Integer> cachedFileNames = (HashSet<Integer>) in.readObject();
            cachedFileSet.clear();
            cachedFileSet.addAll(cachedFileNames);
        } catch (Exception ex) {
            ImageLogger.warn(ex);
            // Any read or cast failure leaves the set empty.
            cachedFileSet.clear();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    ImageLogger.warn(e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    ImageLogger.warn(e);
                }
            }
        }

        if (ImageLogger.canInfo()) {
            ImageLogger.info(String.format("[%d ms], === ImageFileCacherImpl.load ===", sw.stop().getElapsedTimeMillis()));
            logStatus();
        }
    }

    public void setMaxCleanUpFile(int maxCleanUpFile) {
        this.maxCleanUpFile = maxCleanUpFile;
    }

    /**
     * Returns true to let the caller continue. Names in garbageFileNames are kept; any other name
     * is deleted unless the thread is interrupted or deleteCount exceeds maxDelete, which returns
     * false. The count covers every name examined, kept or not. Example: maxDelete 100 stops at
     * the 102nd name, whose count is 101.
     */
    private static boolean deleteGarbageFile(final String fileName, final File cacheRoot, int deleteCount, int maxDelete) {
        boolean found = false;
        for (String f : garbageFileNames) {
            if (f.equalsIgnoreCase(fileName)) {
                found = true;
                break;
            }
        }

        if (!found) {
            if (Thread.currentThread().isInterrupted()) {
                ImageLogger.warn("cleanUpGarbageFiles isInterrupted");
                return false;
            } else if (deleteCount > maxDelete) {
                ImageLogger.warn(String.format("cleanUpGarbageFiles(%s) exceed MAX_DELETE_FILE = %d", cacheRoot
                        .getAbsolutePath(), maxDelete));
                return false;
            } else {
                ImageLogger.warn("delete garbage file : " + fileName);
                new File(cacheRoot, fileName).delete();
            }
        }
        return true;
    }

    /**
     * Returns true when the sweep ran to the end and false when it was interrupted or hit the
     * limit.
     */
    public boolean cleanUpGarbageFiles(int maxDelete) {
        StopWatch sw = new StopWatch();
        sw.start();
        int deleteCount = 0;
        File cacheRoot = new File(getCacheDir());

        String[] files = cacheRoot.list();
        // list returns null when the directory is missing or is not a directory.
        if (files == null) {
            return true; // do nothing as no files
        }

        // Starts from every name in the directory; removing the file names of known keys leaves
        // only untracked files, including leftover ".tmp" files.
        HashSet<String> saveFileNames = new HashSet<String>(Arrays.asList(files));

        if (!removeCachedNames(saveFileNames)) {
            return false;
        }

        for (String fileName : saveFileNames) {
            // The counter rises for every name, so the limit bounds names examined.
            if (deleteGarbageFile(fileName, cacheRoot, deleteCount++, maxDelete)) {
                continue;
            }
            return false;
        }

        // The same counter continues into the internal directory, so maxDelete covers both
        // directories together.
        if (!cleanUpInternalFiles(maxDelete, deleteCount)) {
            return false;
        }

        if (ImageLogger.canInfo()) {
            ImageLogger.info(String.format("[%d ms], === cleanUpGarbageFiles(%s) ===", sw.stop().getElapsedTimeMillis(),
                    getCacheDir()));
        }
        return true;
    }

    /**
     * 외부 스토리지를 사용할 때 내부 스토리지를 청소함.
     */
    private boolean cleanUpInternalFiles(int maxDelete, int deleteCount) {
        // Only for a resolved external location: every file under the same relative path in
        // internal storage, except garbageFileNames, is treated as untracked. Exceptions are
        // logged and the method still returns true.
        if (PlatformUtils.DirLocationType.EXTERNAL.equals(cacheDirSettings.locationType)) {
            try {
                String internalCacheDir = String.format("%s/%s", PlatformUtils.getInternalDirByDirType(cacheDirSettings.dirType)
                        .getAbsolutePath(), cacheDirSettings.path);
                File cacheRoot = new File(internalCacheDir);
                String[] internalCacheFileNames = cacheRoot.list();
                if (internalCacheFileNames != null) {
                    ImageLogger.info("=== need to clear internal cache ===");
                    for (String fileName : internalCacheFileNames) {
                        if (deleteGarbageFile(fileName, cacheRoot, deleteCount++, maxDelete)) {
                            continue;
                        }
                        return false;
                    }
                }
            } catch (Exception e) {
                ImageLogger.warn(e);
            }
        }
        return true;
    }

    private boolean removeCachedNames(HashSet<String> saveFileNames) {
        // Holds the set's lock for the whole pass; an interrupt seen before removing any key's
        // name aborts with false, and null keys are skipped.
        synchronized (cachedFileSet) {
            Iterator<Integer> urlIterator = cachedFileSet.iterator();
            while (urlIterator.hasNext()) {
                Integer key = urlIterator.next();
                if (key == null) {
                    ImageLogger.warn("urlIterator.next reutn null");
                    continue;
                }
                String targetFileName = getCacheFileName(key);
                if (Thread.currentThread().isInterrupted()) {
                    // give up clean
                    ImageLogger.warn("cleanUpGarbageFiles.urlIterator  isInterrupted");
                    return false;
                }
                saveFileNames.remove(targetFileName);
            }
        }
        return true;
    }

    private void logStatus() {
        if (ImageLogger.canDebug()) {
            ImageLogger.debug(this);
        }
    }

    @Override
    public String toString() {
        // The percentage uses integer division: 250 keys of 500 gives 50.
        return String.format("file cacher status (disk-cache size : %d, " +
        		"allocated = %d, used : %d percent, cleanUpCompleted : %s) in %s", 
                maxCacheSize, 
                cachedFileSet.size(), 
                (cachedFileSet.size() * 100 / maxCacheSize),
                cleanUpCompleted.get(),
                cacheDir);
    }

    public void setBitmapCompressQuality(Bitmap.CompressFormat compressFormat,
            int compressQuality) {
        this.compressFormat = compressFormat;
        this.compressQuality = compressQuality;
    }

    public void addBitmapToCache(String url, Bitmap bitmap) {
        // The key is recorded only after the file is written, so a failed save adds no entry.
        if (bitmap != null && checkCacheDir()) {
            if (saveBitmap(getFilePathFromUrl(url), bitmap)) {
                addCachedFileSet(url);
            }
        }
    }

    protected void compress(Bitmap bitmap, FileOutputStream fos)
            throws IOException {
        // compress reports failure by returning false rather than throwing; turning that into an
        // IOException makes saveBitmap treat it as a failure.
        if (!bitmap.compress(compressFormat, compressQuality, fos)) {
            throw new IOException("bitmap compress returned false");
        }
    }
    
    /**
     * Readers never see a partly written file, because the rename happens only after success. A
     * temp left by a failure matches no key, so the garbage sweep deletes it later.
     */
    public boolean saveBitmap(String fileName, Bitmap bitmap) {
        StopWatch sw = new StopWatch();
        File tmpfile = new File(fileName + ".tmp");
        FileOutputStream fos = null;
        boolean success = false;
        try {
            fos = new FileOutputStream(tmpfile);
            compress(bitmap, fos);
            fos.flush();
            success = true;
        } catch (Exception ex) {
            ImageLogger.warn("failed to save file cache", ex);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    ImageLogger.warn(e);
                }
            }
        }

        if (!success) {
            return false;
        }

        // write 성공한 이후에 file rename.
        tmpfile.renameTo(new File(fileName));
        if (ImageLogger.canInfo()) {
            ImageLogger.info(String.format("[%d ms], ImageFileCacherImpl.saveBitmap(%s)", sw.stop()
                    .getElapsedTimeMillis(), fileName));
        }
        return true;
    }
    
    @Override
    public void reserveCachedFileMap(String url) {
        int key = getCacheKey(url);
        cachedFileSet.add(key);
    }
    
    @Override
    public void addCachedFileSet(String url) {
        if (ImageLogger.canDebug()) {
            ImageLogger.debug(String.format("addCachedFileMap (%s, %s)", url, getFilePathFromUrl(url)));
        }
        int key = getCacheKey(url);

        // Each add cancels any pending or running sweep and starts the 10 s delay again.
        scheduleCleanUp();

        // 재삽입하여 가장 최근 항목으로 만듦
        cachedFileSet.remove(key);

        // remove eldest entries when the size of cachedFileSet exceeds cache maximum capacity.
        cachedFileSet.add(key);
        // The freshly re-added key is last in order, so eviction takes older keys first.
        evictOldEntries();

        logStatus();
    }

    /**
     * evict old cache entries.
     */
    void evictOldEntries() {
        // The unlocked size check is only a fast path; the loop checks again while holding the
        // lock.
        if (cachedFileSet.size() > maxCacheSize) {
            ArrayList<Integer> removedKeys = new ArrayList<Integer>();

            synchronized (cachedFileSet) {
                // remove as more as we need
                while (cachedFileSet.size() > maxCacheSize) {
                    // The first element in iteration order is the least recently used. Example:
                    // maxCacheSize 500 and size 503 remove the three eldest keys.
                    int key = cachedFileSet.iterator().next();
                    cachedFileSet.remove(key);
                    removedKeys.add(key);
                }
            }

            // Files are deleted after the lock is released, so disk I/O does not block other
            // threads using the set.
            for (Integer key : removedKeys) {
                if (ImageLogger.canDebug()) {
                    ImageLogger.debug(String.format("ImageFileCacherImpl.removeEldestEntry (%s)", getFilePathFromKey(key)));
                }
                new File(getFilePathFromKey(key)).delete();
            }
        }
    }

    public void startCleanUpThread() {
        new Thread(new CacheSaveRunnable(this)).start();
    }

    public void setCleanUpFlag(boolean flag) {
        if (ImageLogger.canInfo()) {
            ImageLogger.info(String.format("ImageFileCacher.cleanUpFlag : %s at %s", flag, this));
        }
        cleanUpFlag = flag;
    }

    /**
     * Debounces the sweep: it removes the pending post and interrupts a running sweep thread. The
     * removal loops check isInterrupted and stop, and the sweep is then posted again with the full
     * delay.
     */
    private void scheduleCleanUp() {
        // cancel cleanUpRunnable
        mainHandler.removeCallbacks(cleanUpRunnable);
        synchronized (cleanUpLock) {
            if (null != cleanUpThread) {
                if (ImageLogger.canInfo()) {
                    ImageLogger.info("cancel cleanUpThread");
                }
                cleanUpThread.interrupt();
                cleanUpThread = null;
            }
        }

        // reserve cleanUpRunnable
        mainHandler.postDelayed(cleanUpRunnable, ImageFileCacherImpl.DEFAULT_DELAY_SYNC);
    }
    
    @Override
    public boolean existsAsFile(String url) {
        // Loads the key set first so callers that compare with it see persisted entries.
        ensureLoaded();
        return new File(getFilePathFromUrl(url)).exists();
    }

    public void remove(String url) {
        removeCachedFileSet(url);
        int key = getCacheKey(url);
        File f = new File(getFilePathFromKey(key));
        if (f.exists()) {
            f.delete();
        }
    }
    
    public void setBitmapOptions(BitmapFactory.Options bitmapOptions) {
        this.bitmapOptions = bitmapOptions;
    }

    /**
     * The file on disk decides the result: a key whose file is gone is removed and false is
     * returned, while a hit is moved to most recent through addCachedFileSet.
     */
    public boolean checkAndUpdateCache(String url) {
        int key = getCacheKey(url);
        boolean memory = cachedFileSet.contains(key);

        boolean exist = existsAsFile(url);
        if (!exist) {
            if (memory) {
                cachedFileSet.remove(key);
            }
            return false;
        }
        // 최근 사용 순서로 갱신함.
        addCachedFileSet(url);
        return true;
    }
    
    private static boolean isCancelled(CancelableTask task) {
        // A null task counts as never cancelled.
        return task != null && task.cancelled();
    }
    
    protected Bitmap decodeStream(FileInputStream fis, CancelableTask task) {
        return BitmapFactory.decodeStream(new CancelableFlushedInputStream(fis, task), null, bitmapOptions);
    }
    
    @Override
    public SafeBitmap getNotNullSafeBitmapFromCache(String url, CancelableTask task) {
        ensureLoaded();
        if (ImageLogger.canDebug()) {
            ImageLogger.debug(String.format("FileCacher.getSafeBitmapFromCache(%s, %s, %s)", url, task, cacheDirSettings.path));
        }
        SafeBitmap bitmap = new SafeBitmap(url);
        try {
            // A cancelled task or missing file returns the empty SafeBitmap created above, never
            // null.
            if (!isCancelled(task) && checkAndUpdateCache(url)) {
                scheduleCleanUp();
                bitmap = readBitmap(url, task, bitmap);                    
                
                // Cancellation during decode still returns a SafeBitmap, but one that has been
                // released.
                if (isCancelled(task)) {
                    bitmap.release();
                    return bitmap;
                }

                // A null bitmap while the file still exists leads to deleting both the file and
                // its key.
                if (bitmap.getBitmap() == null && existsAsFile(url)) {
                    // 디코딩할 수 없는 캐시 파일은 삭제함.
                    ImageLogger.warn("=== invalid file cache found ===");
                    remove(url);
                }
            }
        } catch (Exception e) {
            ImageLogger.warn(e);
        }
        return bitmap;
    }

    /**
     * Returns the passed-in SafeBitmap unchanged when opening or decoding throws. OutOfMemoryError
     * is forwarded to the handler if one is set, and a missing file also drops its key.
     */
    private SafeBitmap readBitmap(String url, CancelableTask task, SafeBitmap bitmap) {
        FileInputStream fis = null;
        try {
            try {
                fis = new FileInputStream(getFilePathFromUrl(url));
                bitmap = new SafeBitmap(decodeStream(fis, task), url);
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }
        } catch (OutOfMemoryError e) {
            ImageLogger.warn("Got oom exception", e);
            if (outOfMemoryHandler != null) {
                outOfMemoryHandler.handleOutOfMemory(e);
            }
        } catch (FileNotFoundException e) {
            // file not found, so remove the key
            removeCachedFileSet(url);
            ImageLogger.warn(e);
        } catch (Exception ex) {
            ImageLogger.warn(ex);
        }
        return bitmap;
    }

    protected void removeCachedFileSet(String url) {
        int key = getCacheKey(url);
        cachedFileSet.remove(key);
    }
    
    public SafeBitmap getSafeBitmapFromCache(String url) {
        // Turns the empty SafeBitmap of a miss into null for callers.
        SafeBitmap s = getNotNullSafeBitmapFromCache(url, null);
        if (s.getBitmap() != null) {
            return s;
        } else {
            return null;
        }
    }

    public int getCachedSize() {
        return cachedFileSet.size();
    }

    public void clearCache() {
        StopWatch sw = new StopWatch();
        File cachedir = new File(getCacheDir());
        // Deletes every entry except .nomedia, including the persisted key set. File.delete
        // returns false on a non-empty subdirectory, so such entries remain.
        File files[] = cachedir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.getName().equalsIgnoreCase(".nomedia")) {
                    f.delete();
                }
            }
        }

        cachedFileSet.clear();
        logStatus();
        if (ImageLogger.canInfo()) {
            ImageLogger.info(String.format("[%d ms], === ImageFileCacherImpl.clearCache ===", sw.stop()
                    .getElapsedTimeMillis()));
        }
    }
}
