package com.linecorp.lineec.android.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.LecApplication;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel.AttachmentRule;
import com.linecorp.lineec.android.data.type.MediaType;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import jp.quatenex.gallery.android.util.BitmapUtils;
import jp.quatenex.gallery.android.util.UploadExifUtils;
import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.line.android.common.lib.util.ImageUtil.ImageUtilOutOfMemoryException;
import jp.quatenex.line.android.common.lib.util.Logger;
import jp.quatenex.line.android.common.lib.util.MapUtils;
import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.line.android.common.lib.util.UploadImageUtils;
import jp.quatenex.line.android.util.io.FileUtil;

public class MediaStoreUtils {
    /**
     * Read only by isSupportedImageExtension, which lowercases the text after the last dot before
     * comparing, so "IMG.JPG" matches "jpg".
     */
    private static final String[] supportedExtensions = { "jpg", "gif", "png", "bmp", "jpeg" };

    /**
     * Converts image file to MediaObject
     * 
     * @param filePath
     *            image file path
     * @return MediaObject map: key
     *         url = image path
     *         thumbnailMedia = thumbnail image (of type Bitmap)
     *         id = random image ID
     *         width = image width
     *         height = image height
     *         fileSize = image size (Bytes)
     *         orientation = image orientation angle (degree : 0, 90, 180, 270)
     */
    public static Map<String, Object> translateImageFile(String filePath) {

        // Stays null unless a thumbnail is produced, so a null result means either the EXIF read
        // failed or the full-size decode returned nothing.
        Map<String, Object> mediaObj = null;

        try {
            // Missing or unreadable files raise IOException here, which the outer catch turns into
            // a null result.
            ExifInterface exif = new ExifInterface(filePath);

            // width and height
            int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            // These are EXIF tag values, not decoded pixel sizes, so images without the tags, such
            // as many PNG or GIF files, report 0 for both.
            int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);

            // orientation
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three rotation tags change this; undefined, normal and mirrored
            // orientations all stay 0.
            int degrees = 0;
            switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            }

            // file size
            File imageFile = new File(filePath);
            // File.length() is 0 for a missing file, and the int cast wraps for files of 2 GiB or
            // more.
            int fileSize = (int) imageFile.length();

            // id
            Random rand = new Random( System.currentTimeMillis() );
            // A random id, not a MediaStore id; two calls in the same millisecond share a seed and
            // therefore get the same id.
            int id = rand.nextInt();

            // thumbnail
            Bitmap thumbnailBitmap = null;
            // Runs ahead of the full-size decode, as it does before each large bitmap allocation
            // in this class.
            LecApplication.hopeVMDoesGarbageCollection();
            try {
                Bitmap original = ImageUtil.decodeFile(new File(filePath));
                if (original != null) {
                    // The whole image is decoded and then shrunk to 96x96, and the full-size
                    // bitmap is recycled at once to release its pixels.
                    thumbnailBitmap = ImageUtil.resize(original, 96, 96);
                    original.recycle();
                }
            } catch (ImageUtilOutOfMemoryException e) {
            }

            // return
            if (thumbnailBitmap != null) {
                // Built only here, so an out-of-memory during decoding leaves the result null even
                // though the EXIF data was read.
                mediaObj = new HashMap<String, Object>();
                mediaObj.put("url", filePath);
                mediaObj.put("thumbnailMedia", thumbnailBitmap);
                mediaObj.put("id", id);
                mediaObj.put("width", width);
                mediaObj.put("height", height);
                mediaObj.put("fileSize", fileSize);
                mediaObj.put("orientation", degrees);
            }

        } catch (IOException e) {
            e.printStackTrace();
            Logger.e("Unexpected exception - see error log for details");
        }

        return mediaObj;
    }

    /**
     * Resolves a URI through MediaStore and returns the image map; null means unusable input (null
     * URI, missing columns, bad extension, EXIF failure), while an empty map means no matching row
     * was found.
     */
    public static Map<String, Object> translateImageUri(Context context, Uri uri, boolean usesThumbnail) {
        if (uri == null) {
            Logger.w("URI must not be null");
            return null;
        }

        Logger.d("Passed URI: " + uri);

        Map<String, Object> mediaObj = new HashMap<String, Object>();
        Cursor cursor = null;

        // Query MediaStore for Android generated thumbnail
        try {
            long imageId = -1;
            long fileSize = -1;
            String imagePath = "";
            Bitmap thumbnailBitmap = null;

            // Query the MediaStore API to retrieve the Android thumbnail
            String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE };
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.getCount() == 0) {
                cursor.close();
                cursor = null;
            }

            if (cursor == null && uri.toString().startsWith("file://")) {
                Uri imageUri = Uri.parse(uri.getPath());
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + " = ?", new String[]{ imageUri.getPath() }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int colIndexId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    int id = cursor.getInt(colIndexId);
                    // The row id found by path is turned into a content URI and queried again with
                    // the full projection, so the main branch sees SIZE too.
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    cursor.close();
                    cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
                } else {
                    // not registered in MediaStore: read the file itself
                    if (new File(imageUri.getPath()).exists()) {
                        Logger.d("File resolution begin: " + imageUri.getPath());
                        // Unregistered files go through translateImageFile, so the id is a random
                        // int rather than a MediaStore long, and the cursor is still closed by the
                        // finally block.
                        mediaObj = translateImageFile(imageUri.getPath());
                    }
                    // A path that does not exist on disk returns the empty map created above.
                    return mediaObj;
                }
            }

            if (cursor != null && cursor.moveToFirst()) {
                int colIndexId = 0;
                int colIndexData = 0;
                int colIndexSize = 0;

                try {
                    colIndexId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    colIndexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    colIndexSize = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                } catch (IllegalArgumentException e) {
                    Logger.e("User chosen wrong file : " + uri);
                    // A URI whose provider lacks any of the three columns is treated as a wrong
                    // choice by the user.
                    return null;
                }

                imageId = cursor.getLong(colIndexId);
                imagePath = cursor.getString(colIndexData);
                fileSize = cursor.getLong(colIndexSize);

                // Paths without a supported extension, for example ".webp", are rejected even when
                // MediaStore knows them.
                if (imagePath == null || "".equals(imagePath) || !isSupportedImageExtension(imagePath)) {
                    Logger.e("Cannot resolve file path!! " + imagePath);
                    return null;
                }

                // file size
                if (0L <= fileSize) {
                    File imageFile = new File(imagePath);
                    fileSize = imageFile.length();
                }

                LecApplication.hopeVMDoesGarbageCollection();
                // thumbnail
                if (usesThumbnail) {
                    // When usesThumbnail is false the thumbnail stays null, and the map still
                    // stores that null under thumbnailMedia.
                    thumbnailBitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                }

                if (thumbnailBitmap == null) {
                    Logger.e("Thumbnail is null!! Cannot use Android provided thumbnail.");
                }

                int width = 0;
                int height = 0;
                int degrees = 0;

                // dimensions and orientation from EXIF
                try {
                    // Unlike translateImageFile, an EXIF failure here discards the whole result
                    // and returns null.
                    ExifInterface exif = new ExifInterface(imagePath);
                    width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                    height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                    int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    switch (exifOrientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degrees = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degrees = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degrees = 270;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e("Unexpected exception - see error log for details");
                    return null;
                }

                mediaObj.put("url", imagePath);
                mediaObj.put("thumbnailMedia", thumbnailBitmap);
                // Here the id is the MediaStore row id as a long, while the file fallback stores
                // an int, so readers of "id" must accept both types.
                mediaObj.put("id", imageId);
                mediaObj.put("width", width);
                mediaObj.put("height", height);
                mediaObj.put("fileSize", fileSize);
                mediaObj.put("orientation", degrees);
            }

            return mediaObj;
        } catch (Exception error) {
            // Any other exception is only printed, and the map is returned as it stood, which is
            // normally still empty.
            error.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mediaObj;
    }

    /**
     * Needs no Context; imagePath may be empty, in which case the map carries only the thumbnail
     * built from thumbnailPath.
     */
    public static Map<String, Object> translateImageUri2(String imagePath, String thumbnailPath, int thumbnailWidth, int thumbnailHeight) {
        Map<String, Object> mediaObj = null;

        int width = -1;
        int height = -1;
        Bitmap thumbnailBitmap;
        long fileSize = -1;
        File file = null;

        // Null is returned only when a non-empty imagePath does not exist; every other case yields
        // a map.
        mediaObj = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(imagePath)) {
            file = new File(imagePath);
            if (!file.exists()) {
                Logger.w("translateImageUri2() : file not exists - " + imagePath);
                return null;
            }

            fileSize = file.length(); // file size

            LecApplication.hopeVMDoesGarbageCollection();
            BitmapFactory.Options option = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; both
            // are -1 if the file cannot be decoded.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, option); // bitmap decoding

            width = option.outWidth;
            height = option.outHeight;

        }

        // With both paths empty, createThumbnailBitmapFromImagePath returns null and the map holds
        // a null thumbnail.
        if (TextUtils.isEmpty(thumbnailPath)) {
            // 1. 폰 제공 썸네일을 사용하지 않고 직접 생성시

            thumbnailBitmap = createThumbnailBitmapFromImagePath(imagePath, thumbnailWidth, thumbnailHeight); // create thumbnail bitmap

        } else {
            // 2. CP에서 썸네일 이미지를 별도로 제공시
            thumbnailBitmap = createThumbnailBitmapFromImagePath(thumbnailPath, thumbnailWidth, thumbnailHeight); // create thumbnail bitmap

        }

        // 썸네일이 없는 상태는 정상 경로가 아니에요...
        if (thumbnailBitmap == null) {
            // A missing thumbnail is logged, but the map is still returned.
            Logger.e("Thumbnail is null!! Cannot use Android provided thumbnail.");
        }

        // return media info map
        if (!TextUtils.isEmpty(imagePath)) {
            // file is non-null here because the same non-empty check set it; a 4000x3000 image
            // rotated 90 degrees is stored as width 3000, height 4000.
            int degrees = ImageUtil.getRotationDegrees(file.getAbsolutePath());
            boolean isOddRotate = (degrees % 180) > 0;
            if (isOddRotate) { // 90 or 270
                int temp = width;
                width = height;
                height = temp;
            }

            mediaObj.put("url", imagePath);
            mediaObj.put("width", width);
            mediaObj.put("height", height);
            mediaObj.put("fileSize", fileSize);
            mediaObj.put("orientation", degrees);
        }

        // Always stored, even when null or when no image path was given.
        mediaObj.put("thumbnailMedia", thumbnailBitmap);

        return mediaObj;
    }

    /**
     * Resolves a video URI into the video map; Uri.EMPTY together with an exported thumbnail path
     * yields a map holding only thumbnailMedia.
     */
    public static Map<String, Object> translateVideoUri(Context context, Uri uri, String exportedThumbnailPath) {
        if (uri == null) {
            Logger.w("URI must not be null");
            return null;
        }

        Logger.d("Passed URI: " + uri);

        Map<String, Object> mediaObj = new HashMap<String, Object>();
        Cursor cursor = null;

        if (Uri.EMPTY.equals(uri)) {
            if (!TextUtils.isEmpty(exportedThumbnailPath)) {
                Bitmap thumbnailBitmap = null;
                try {
                    thumbnailBitmap = ImageUtil.decodeFile(new File(exportedThumbnailPath));
                } catch (ImageUtilOutOfMemoryException ex) {
                    ex.printStackTrace();
                }

                // A thumbnail that failed to decode is replaced by the bundled default bitmap, so
                // this map is never left without a thumbnail.
                mediaObj.put("thumbnailMedia", (thumbnailBitmap == null) ? newDefaultVideoThumbnail() : thumbnailBitmap);
                return mediaObj;
            }

            Logger.w("Both uri, thumbnailPath are null");
            return null;
        }

        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.MIME_TYPE };

        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);

            // Unlike the image path, the fallback runs only when the query returns null; an empty
            // cursor goes straight to the else branch and returns null.
            if (cursor == null && uri.toString().startsWith("file://")) {
                Uri imageUri = Uri.parse(uri.getPath());
                cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID},
                        MediaStore.Video.Media.DATA + " = ?", new String[]{ imageUri.getPath() }, null);
                // If the path lookup finds no row, the empty cursor stays in place and the method
                // returns null below.
                if (cursor != null && cursor.moveToFirst()) {
                    int colIndexId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int id = cursor.getInt(colIndexId);
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    cursor.close();
                    cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
                }
            }

            if (cursor != null && cursor.moveToFirst()) {
                int colIndexId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                int colIndexPath = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int colIndexSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                int colIndexDuration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                int colIndexMimeType = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);

                long id = cursor.getLong(colIndexId);
                String path = cursor.getString(colIndexPath);
                long size = cursor.getLong(colIndexSize);
                long length = cursor.getLong(colIndexDuration);

                String mimeType = cursor.getString(colIndexMimeType);
                Logger.d("mimeType = " + mimeType);
                // A missing MIME type is accepted; a non-video type such as "image/jpeg" is
                // rejected.
                if (!StringUtils.isEmpty(mimeType) && !mimeType.toLowerCase(Locale.ENGLISH).startsWith("video")) {
                    Logger.e("Unsupported MIME_TYPE : " + mimeType);
                    return null;
                }

                if (path == null || "".equals(path)) {
                    Logger.e("Cannot resolve file path!! " + path);
                    return null;
                }

                // file size
                if (0L >= size) {
                    File videoFile = new File(path);
                    size = videoFile.length();
                }

                // length
                if (0L == length) {
                    // A zero duration is measured by creating a player on the original URI; create
                    // returns null when it cannot open it, leaving length at 0.
                    MediaPlayer mp = MediaPlayer.create(context, uri);
                    if (mp != null) {
                        length = mp.getDuration();
                        mp.release();
                    }
                }

                LecApplication.hopeVMDoesGarbageCollection();

                Bitmap thumbnailBitmap = null;
                if (!TextUtils.isEmpty(exportedThumbnailPath)) {
                    // An out-of-memory from this decode is caught by the outer catch, which
                    // returns the map before any key was added.
                    thumbnailBitmap = ImageUtil.decodeFile(new File(exportedThumbnailPath));
                } else {
                    thumbnailBitmap = MediaStore.Video.Thumbnails.getThumbnail(
                            context.getContentResolver(),
                            id,
                            MediaStore.Video.Thumbnails.MICRO_KIND,
                            null);
                }

                // The default bitmap keeps thumbnailBitmap non-null, which the getWidth and
                // getHeight calls below rely on.
                if (thumbnailBitmap == null) {
                    thumbnailBitmap = newDefaultVideoThumbnail();
                }

                Logger.d(String.format("Video thumbnail resolution: %sx%s",
                        thumbnailBitmap.getWidth(),
                        thumbnailBitmap.getHeight()));

                mediaObj.put("url", path);
                mediaObj.put("thumbnailMedia", thumbnailBitmap);
                mediaObj.put("id", id);
                mediaObj.put("fileSize", size);

                // For 125000 ms this gives 2 minutes and 125 % 60 = 5 seconds, formatted "2:05";
                // hours are not split out, so 3725000 ms becomes "62:05".
                final int LengthInMin = (int) (length / 60000);
                final int LengthInSecond = (int) ((length / 1000) % 60);
                mediaObj.put("runningTime", String.format("%d:%02d", LengthInMin, LengthInSecond));
                mediaObj.put("length", length);
            } else {
                return null;
            }

            return mediaObj;
        }
        catch (Exception error) {
            // Reached on any exception, including a missing column; the returned map may be empty
            // or partly filled.
            error.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mediaObj;
    }

    public static MediaAttachmentModel videoUriToAttachmentModel(Activity activity, Uri videoUri, String exportedThumbnailPath, AttachmentRule rule) {
        // Returns a new, empty model; none of the arguments are read.
        return new MediaAttachmentModel();
    }

    /**
     * Builds an upload model from a local image path; rule must be non-null, and a null return
     * means an alert dialog has already been shown to the user.
     */
    public static MediaAttachmentModel imagePathToAttachmentModel(Activity activity, String path, MediaType type, String exportedThumbnailPath, AttachmentRule rule) {
        Map<String, Object> mediaObj = null;
        MediaAttachmentModel model = new MediaAttachmentModel();

        // rule's thumbnail maximums become the requested thumbnail size passed to
        // translateImageUri2.
        mediaObj = MediaStoreUtils.translateImageUri2(path, exportedThumbnailPath, rule.getThumbnailMaxWidth(), rule.getThumbnailMaxHeight());

        // translateImageUri2 returns null only for a non-empty path whose file is missing.
        if (mediaObj == null) { // 이용불가 파일
            UIUtils.showConfirmAlertDialog(activity, R.string.shop_use_not_support_file_type);
            return null;
        }

        // 가로 세로 회전 값
        String filePath = null;
        // Both stay -1 when path is empty, and filePath then stays null.
        int width = -1;
        int height = -1;

        if (!TextUtils.isEmpty(path)) {
            final boolean isGifFile = BitmapUtils.isGIF(new File(path));
            if (rule.isUseGif() && isGifFile) { //gif use일 때
                // GIFs are copied rather than resized when the rule allows them, into a cache file
                // with a .gif name; a failed copy clears filePath.
                File f = createTempFile(rule.getCacheDir(), isGifFile);
                filePath = f.toString();
                try {
                    FileUtil.copy(new File(path), new File(filePath));
                } catch (Exception ex) {
                    filePath = null;
                }
            } else {
                // original image path
                String url = MapUtils.getString(mediaObj, "url");

                // resize image
                File videoCacheDir = rule.getCacheDir();
                // Without a cache directory no resized file is written, filePath stays null and
                // the error dialog below is shown.
                if(videoCacheDir != null) {
                    File f = new File(url);
                    File file = createTempFile(videoCacheDir, false);
                    // The rule chooses between capping the longest side and capping the total
                    // pixel count; a false return from either resize leaves filePath null.
                    if (rule.isScaleDownByLength()) {
                        if (UploadImageUtils.resizeWithMaxLength(f, file, rule.getImageMaximumLength(), rule.getCompressQuality())) {
                            filePath = file.getAbsolutePath();
                        }
                    } else {
                        if (UploadImageUtils.resizeWithMaxPixels(f, file, rule.getImageMaximumPixels(), rule.getCompressQuality())) {
                            filePath = file.getAbsolutePath();
                        }
                    }
                }
            }

            // Any failure above to produce a cache file ends here with a temporary-error dialog.
            if (TextUtils.isEmpty(filePath)) {
                UIUtils.showTemporaryErrorAlertDialog(activity);
                return null;
            }

            if (!isGifFile) {
                // Copies the source EXIF into the resized file so tags such as orientation carry
                // over; the GIF path skips it.
                UploadExifUtils.copyExifInfoFromPathToPath(path, filePath);
            }

            // Dimensions are read from the cache file, so they reflect the resized output rather
            // than the original.
            int[] imageSize = ImageUtil.getImageSize(new File(filePath));
            width = imageSize[0];
            height = imageSize[1];

            int orientation = MapUtils.getIntValue(mediaObj, "orientation");
            // 180 passes this check but is not an odd rotation, so only 90 and 270 swap sides,
            // e.g. 1280x960 at 90 degrees becomes width 960, height 1280.
            if (true == isRotatedOrientation(orientation)) {
                boolean isOddRotate = (orientation % 180) > 0;
                if (isOddRotate) { // 90 or 270
                    width = imageSize[1];
                    height = imageSize[0];
                }
            }
        }

        // May be null when translateImageUri2 could not build a thumbnail.
        Bitmap thumbnail = (Bitmap) MapUtils.getObject(mediaObj, "thumbnailMedia");

        model.setPath(filePath);
        model.setThumbnail(thumbnail);
        model.getMediaInfo().setWidth(width);
        model.getMediaInfo().setHeight(height);
        // The size comes from translateImageUri2, so it is the original file's size, not the size
        // of the resized copy.
        model.getMediaInfo().setFileSize(MapUtils.getIntValue(mediaObj, "fileSize"));
        model.getMediaInfo().setFilePath(model.getPath());
        model.getMediaInfo().setType(type);
        model.getMediaInfo().setCreated(System.currentTimeMillis());

        return model;
    }

    /**
     * True only for exactly 90, 180 or 270.
     */
    private static boolean isRotatedOrientation(int orientation) {
        return (90 == orientation || 180 == orientation || 270 == orientation) ? true : false;
    }

    /**
     * Returns null when cacheDir is null or the file cannot be created; names come from the
     * current millisecond, so two calls in the same millisecond get the same name.
     */
    private static File createTempFile(File cacheDir, boolean isGif) {
        File f = null;
        if (cacheDir == null) {
            return f;
        }

        String tempFilename = "";
        if (isGif) {
            tempFilename = String.format("%s.gif", Long.toString(System.currentTimeMillis()));
        } else {
            tempFilename = String.format("%s.jpg", Long.toString(System.currentTimeMillis()));
        }
        
        f = new File(cacheDir, tempFilename);
        try {
            // The boolean result is not checked, so an existing file of the same name is returned
            // as is.
            f.createNewFile();
            Logger.d("Created temporary file in " + f.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            f = null;
        }
        return f;
    }

    private static boolean isSupportedImageExtension(String path) {

        // Extract extension from file path
        String extension = path.substring(path.lastIndexOf('.') + 1);
        extension = extension.toLowerCase(Locale.ENGLISH);

        boolean supported = false;

        for (String ext : supportedExtensions) {
            if (ext.equals(extension)) {
                supported = true;
                break;
            }
        }

        return supported;
    }

    public static Bitmap newDefaultVideoThumbnail() {
        // Both default thumbnails come from the same drawable resource.
        return getDefaultDrawableBitmap();
    }

    public static Bitmap newDefaultImageThumbnail() {
        return getDefaultDrawableBitmap();
    }

    private static Bitmap getDefaultDrawableBitmap() {
        // The cast requires the resource to decode as a BitmapDrawable.
        return ((BitmapDrawable) ApplicationKeeper.getApplication().getResources().getDrawable(R.drawable.bal1_popotalk)).getBitmap();
    }

    /**
     * Decodes path downsampled toward width x height and rotated by its EXIF angle; returns null
     * for an empty or missing path, and the default bitmap when decoding fails.
     */
    public static Bitmap createThumbnailBitmapFromImagePath(String path, int width, int height) {
        Bitmap thumbnailBitmap = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);

            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                // grow the sample size until both sides fall below the requested size
                int sampleSize = 1;
                while ((options.outWidth / (sampleSize + 1) >= width)
                        || (options.outHeight / (sampleSize + 1) >= height)) {
                    sampleSize++;
                }

                // The same options object is reused, so inJustDecodeBounds must be reset before
                // the real decode.
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                try {
                    thumbnailBitmap = BitmapFactory.decodeFile(path, options);
                    int degrees = ImageUtil.getRotationDegrees(path);
                    if (true == isRotatedOrientation(degrees)) {
                        Bitmap rotateBitmap = ImageUtil.rotate(thumbnailBitmap, degrees);
                        // The rotate call may hand back the same object, which must not be
                        // recycled; only a distinct source bitmap is freed.
                        if (thumbnailBitmap != rotateBitmap) {
                            thumbnailBitmap.recycle();
                        }
                        thumbnailBitmap = rotateBitmap;
                    }
                } catch (OutOfMemoryError ex) {
                    // Out-of-memory is swallowed here; the finally block then supplies the default
                    // bitmap.
                    ex.printStackTrace();
                } finally {
                    if (thumbnailBitmap == null) {
                        thumbnailBitmap = newDefaultImageThumbnail();
                    }
                }
            }
        }

        return thumbnailBitmap;
    }

    public static String getImagePathFromUri(Context context, Uri uri) {
        // Returns the DATA column for the URI, using the lookup rules of queryColumnValue.
        return queryColumnValue(context, uri, MediaStore.Images.Media.DATA);
    }

    public static String getVideoPathFromUri(Context context, Uri uri) {
        return queryColumnValue(context, uri, MediaStore.Video.Media.DATA);
    }
    
    /**
     * Returns "" when no row matches or any exception occurs, including a null cursor, and returns
     * null when the column itself holds null.
     */
    private static String queryColumnValue(Context context, Uri uri, String columnName) {
        String path = "";

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[] { columnName },
                    null, null, null);
            if (cursor.moveToFirst()) {
                int idxColumnData = cursor.getColumnIndexOrThrow(columnName);
                path = cursor.getString(idxColumnData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return path;
    }
}
