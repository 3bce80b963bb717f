/*
 * Resolves and creates the directories the gallery writes to: a picture folder on external
 * storage, and cache directories picked from a fallback chain. getPictureDirectory builds on
 * mkdirToExternalStorage, which creates one level at a time and reports failure by exception.
 * getMediaCacheDir tries the platform cache helper, then the external cache, then the internal
 * cache, and getAlbumOBSUplaodItemFile puts an empty uploadImageSet file in a per-topic subfolder
 * of it. Free-space measurement and recursive deletion round it out.
 */
package jp.quatenex.gallery.android.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

import jp.quatenex.gallery.android.image.PlatformUtils;
import jp.quatenex.line.android.common.ApplicationContextKeeper;
import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.line.android.util.io.NotAvailableExternalStorageException;

public class FileUtils {

    public static final File createPictureImageFile(Context context, String pictureName) throws NotAvailableExternalStorageException {
        // With no name given, the current time in milliseconds becomes the name, so the result is
        // "<millis>.jpg"; the file itself is not created here.
        if (pictureName == null) {
            pictureName = String.valueOf(System.currentTimeMillis());
        }
        File imageDir = getPictureDirectory(context);
        //画像ファイル生成
        return new File(imageDir, pictureName +".jpg");
    }

    public static final File getPictureDirectory(Context context) throws NotAvailableExternalStorageException {
        File existFile = new File(Environment.getExternalStorageDirectory(),
                "NAVER_LINE");
        // A folder of that name directly under the external storage root takes priority; the
        // Pictures path is used only when it is missing.
        if (!existFile.exists()) {
            File pictureImageDirectory = new File(
                    Environment.getExternalStorageDirectory(), "Pictures");
            // The parent is created first because mkdirToExternalStorage uses mkdir, which makes
            // only one level.
            mkdirToExternalStorage(pictureImageDirectory, false);
            File pictureImageLineDirectory = new File(pictureImageDirectory,
                    "NAVER_LINE");
            mkdirToExternalStorage(pictureImageLineDirectory, false);
            return pictureImageLineDirectory;
        } else {
            return existFile;
        }
    }

    public static final File getAlbumOBSUplaodItemFile(String topicId) {
        File f = getMediaCacheDir(ApplicationContextKeeper.getApplication(), "albumuploader" + "/" +topicId );
        File itemSetFile = new File(f, "uploadImageSet");
        // A creation failure is only printed; the File is returned whether or not it exists on
        // disk.
        if (!itemSetFile.exists()) {
            try {
                itemSetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return itemSetFile;
    }

    public static final void mkdirToExternalStorage(File path, boolean deleteFileIfExits) throws NotAvailableExternalStorageException {

        // A failed mkdir, including one whose parent is missing, becomes
        // NotAvailableExternalStorageException.
        if (!path.exists()) {
            if (!path.mkdir()) {
                throw new NotAvailableExternalStorageException(
                        "failed mkdir.(path = " + path.getAbsolutePath() + ")");
            }
        }

        // Reached when the path already exists as a plain file; with deleteFileIfExits false that
        // is an error, otherwise the file is deleted and replaced by a directory.
        if (!path.isDirectory()) {
            if(!deleteFileIfExits) {
                throw new NotAvailableExternalStorageException(
                        "failed mkdir. exists file.(path = " + path.getAbsolutePath() + ")");
            }

            // ファイルが存在する場合は中身を削除する。
            if (!path.delete() || !path.mkdir()) {
                throw new NotAvailableExternalStorageException(
                        "failed mkdir. exists file.(path = " + path.getAbsolutePath() + ")");
            }
        }
    }

    public static File getMediaCacheDir(Context context, String externalPath) {
        String mediaCacheBaseDir = "";

        // Any exception from the platform helper is swallowed, which leaves the base empty so the
        // fallbacks below run.
        try {
            mediaCacheBaseDir = PlatformUtils.getCacheDirIntelligently().getAbsolutePath();
        } catch (Exception e) {
        }

        if (StringUtils.isEmpty(mediaCacheBaseDir)) {
            File baseDir = getExternalCacheDir(context);
            if (baseDir != null) {
                mediaCacheBaseDir = baseDir.getAbsolutePath();
            } else {
                baseDir = getInternalCacheDir(context);
                if (baseDir != null) {
                    mediaCacheBaseDir = baseDir.getAbsolutePath();
                }
            }
        }

        // For example, base "/c" and externalPath "albumuploader/7" give "/c/albumuploader/7";
        // missing levels are created, and null is returned when mkdirs fails.
        File file = new File(mediaCacheBaseDir + "/" + externalPath +"/");
        if (!file.exists()) {
            boolean b = file.mkdirs();
            if (!b) {
                return null;
            }
        }

        return file;
    }

    public static File getExternalCacheDir(Context context) {
        File retVal = null;
        // getExternalCacheDir exists only from API level 8, so older devices go straight to the
        // manual path.
        boolean CHECK_VERSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
        if(CHECK_VERSION){
            retVal = context.getExternalCacheDir();
        }
        if (retVal == null) {
            String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Builds <external root>/Android/data/<package>/storage; the mkdirs result is ignored,
            // so the returned directory may not exist.
            String path = basePath + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "storage";
            retVal = new File(path);
            if (!retVal.exists()) {
                retVal.mkdirs();
            }
        }
        return retVal;
    }

    public static File getInternalCacheDir(Context context) {
        File retVal = null;
        retVal = context.getCacheDir();
        if (retVal == null) {
            String basePath = File.separator;
            String path = basePath + "data" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "storage";
            retVal = new File(path);
            if (!retVal.exists()) {
                retVal.mkdirs();
            }
        }

        return retVal;
    }

    public static final long getAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are long, so the product does not overflow int: 1000 available blocks of
        // 4096 bytes give 4,096,000 bytes.
        return availableBlocks * blockSize;
    }

    public static final void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return;
        }

        // Children are removed first because File.delete succeeds on a directory only when it is
        // empty; delete results are ignored, and a null listing skips the children.
        if (fileOrDirectory.isDirectory()) {
            File[] list = null;
            try {
                list = fileOrDirectory.listFiles();
                if (list != null) {
                    for (File child : list) {
                        deleteRecursive(child);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fileOrDirectory.delete();
    }
}
