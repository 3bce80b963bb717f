/*
 * Resolves the directories the image code writes to and measures the free space there. Every
 * lookup reads the static Context given to setContext, so setContext must run before any other
 * method here. External directories are built as a path under the external storage root and
 * created on demand. The "Intelligently" variants fall back to the app's internal directory when
 * the external one still does not exist after mkdirs, and getAvailableGBCapacity measures
 * whichever files directory that fallback picks.
 */
package jp.quatenex.gallery.android.image;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class PlatformUtils {

    /**
     * Shared by all static methods and null until setContext is called.
     */
    private static Context context;

    public static void setContext(Context context) {
        PlatformUtils.context = context;
    }

    // external storage related ******************************************************************************

    private static File getExternalAppDir(DirType dirType) {
        // For CACHE this gives "<external root>/Android/data/<package>/storage/", because CACHE's
        // dirName is "storage".
        String dir = String.format("%s/Android/data/%s/%s/", 
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                context.getPackageName(),
                dirType.dirName);
        File cacheDir = new File(dir);
        // The mkdirs result is ignored; the fallback methods test exists() afterwards instead.
        cacheDir.mkdirs();
        return cacheDir;
    }
    
    // external cache related
    
    public static File getExternalCacheDir() {
        return getExternalAppDir(DirType.CACHE);
    }

    public static File getCacheDirIntelligently() {
        File cacheDir = getExternalAppDir(DirType.CACHE);
        if (!cacheDir.exists()) {
            cacheDir = getInternalCacheDir();
        }
        return cacheDir;
    }
    
    /**
     * Makes the same choice as getCacheDirIntelligently and also records whether the external or
     * the internal location was used.
     */
    public static DirInfo getCacheDirInfoIntelligently() {
        DirInfo dirInfo = new DirInfo();
        dirInfo.locationType = DirLocationType.EXTERNAL;
        dirInfo.dir = getExternalAppDir(DirType.CACHE);
        if (!dirInfo.dir.exists()) {
            dirInfo.locationType = DirLocationType.INTERNAL;
            dirInfo.dir = getInternalCacheDir();
        }
        return dirInfo;
    }

    public static File getInternalDirByDirType(DirType dirType) {
        // Any value other than CACHE, including null, yields the internal files directory.
        return DirType.CACHE.equals(dirType) ? getInternalCacheDir() : getInternalFilesDir();
    }

    // external files dir
    
    public static File getFilesDirIntelligently() {
        File filesDir = getExternalAppDir(DirType.FILES);
        if (!filesDir.exists()) {
            filesDir = getInternalFilesDir();
        }
        return filesDir;
    }
    
    public static File getExternalFilesDir() {
        return getExternalAppDir(DirType.FILES);
    }
    
    
    // platform's api wrapper **************************************************************************
    
    public static File getInternalCacheDir() {
        File internalCacheDir = context.getCacheDir();
        if (internalCacheDir == null) {
            // Builds the fallback path by hand from dirName, so it ends in "/storage" rather than
            // a platform-chosen name.
            internalCacheDir = new File("/data/data/" + context.getPackageName() + "/" + DirType.CACHE.dirName);
        }
        return internalCacheDir;
    }

    // internal files dir

    public static File getInternalFilesDir() {
        File internalCacheDir = context.getFilesDir();
        if (internalCacheDir == null) {
            internalCacheDir = new File("/data/data/" + context.getPackageName() + "/" + DirType.FILES.dirName);
        }
        return internalCacheDir;
    }


    // storage capacity ******************************************************************************

    public static float getAvailableGBCapacity() {
        // Counts the files directory, not the cache directory, whichever location the fallback
        // chose.
        StatFs statFs = new StatFs(getFilesDirIntelligently().getPath());
        long freeBlocks = statFs.getFreeBlocks();
        long blockSizeInBytes = statFs.getBlockSize();
        // For example, 262144 free blocks of 4096 bytes give 1073741824 bytes, which the division
        // below turns into 1.0.
        long freeSpace = freeBlocks * blockSizeInBytes;
        float oneGB = 1024 * 1024 * 1024;
        float freeGBSpace = (float) freeSpace / oneGB;
        return freeGBSpace;
    }

    // constant values ******************************************************************************

    public static enum DirType {
        /**
         * dirName is the last path segment for both the external path and the hand-built internal
         * fallback.
         */
        CACHE("storage"), FILES("files");

        String dirName;

        private DirType(String dirName) {
            this.dirName = dirName;
        }
    }

    public static enum DirLocationType {
        INTERNAL, EXTERNAL,
    }

    public static class DirInfo {
        public File dir;

        public DirLocationType locationType;
    }
}
