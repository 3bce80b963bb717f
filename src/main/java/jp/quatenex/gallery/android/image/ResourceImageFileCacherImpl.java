/*
 * A file cacher that keeps no persistent state of its own, since its inherited hooks do nothing,
 * and that memoizes existence checks in a map keyed by the URI's hashCode. Only a positive result
 * short-circuits; a stored false is checked against the superclass again on every call. Two URIs
 * with the same hashCode share one entry.
 */
package jp.quatenex.gallery.android.image;

import java.util.concurrent.ConcurrentHashMap;

public class ResourceImageFileCacherImpl extends ImageFileCacherImpl {
    
    /**
     * Maps a URI hashCode to whether its file was last known to exist.
     */
    ConcurrentHashMap<Integer, Boolean> cachedFileFlags = new ConcurrentHashMap<Integer, Boolean>(256);
    
    @Override
    final void ensureLoaded() {
    }

    @Override
    public void load() {
    }
    
    @Override
    public final void startCleanUpThread() {
    }

    @Override
    public void save() {
    }
    
    @Override
    final void evictOldEntries() {
        
    }
    
    @Override
    public void clearCache() {
        cachedFileFlags.clear();
        super.clearCache();
    }
    
    @Override
    public boolean existsAsFile(String plainUri) {
        boolean existsAsFile = false;
        // Only a stored TRUE skips the check; a missing entry or a stored false falls through to
        // the superclass.
        if (Boolean.TRUE.equals(cachedFileFlags.get(plainUri.hashCode()))) {
            existsAsFile = true;
        } else {
            existsAsFile = super.existsAsFile(plainUri);
            cachedFileFlags.put(plainUri.hashCode(), existsAsFile);
        }
        return existsAsFile;
    }
    
    @Override
    protected void removeCachedFileSet(String url) {
        ImageLogger.warn("=== file cache removed since some reanson ===");
        cachedFileFlags.remove(url.hashCode());
        super.removeCachedFileSet(url);
    }
    
    @Override
    public void addCachedFileSet(String plainUri) {
        super.addCachedFileSet(plainUri);
        // The flag is set only after the superclass has recorded the file.
        cachedFileFlags.put(plainUri.hashCode(), true);
    }
}
