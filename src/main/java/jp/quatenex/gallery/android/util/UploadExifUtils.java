/*
 * Moves a fixed set of EXIF tags between images by way of a String-to-String map, and rewrites
 * single tags. exif2Map reads whichever listed tags are present, map2Exif writes back those the
 * map holds and saves the file, and copyExifInfoFromPathToPath chains the two from one path to
 * another. setRotationExif saves on its own. The width, height and orientation setters only change
 * the in-memory ExifInterface, and commit must be called afterwards to write them out.
 */
package jp.quatenex.gallery.android.util;

import android.media.ExifInterface;

import java.io.IOException;
import java.util.HashMap;

import jp.quatenex.line.android.common.lib.util.Logger;

public class UploadExifUtils {

    /**
     * Only these tags are copied between files. Any other tag, including image width and length,
     * keeps the value the target already has.
     */
    public static final String[] EXIF_TAGS = new String[] {
        ExifInterface.TAG_F_NUMBER
        , ExifInterface.TAG_DATETIME
        , ExifInterface.TAG_EXPOSURE_TIME
        , ExifInterface.TAG_FLASH
        , ExifInterface.TAG_FOCAL_LENGTH
        , ExifInterface.TAG_GPS_ALTITUDE
        , ExifInterface.TAG_GPS_ALTITUDE_REF
        , ExifInterface.TAG_GPS_DATESTAMP
        , ExifInterface.TAG_GPS_LATITUDE
        , ExifInterface.TAG_GPS_LATITUDE_REF
        , ExifInterface.TAG_GPS_LONGITUDE
        , ExifInterface.TAG_GPS_LONGITUDE_REF
        , ExifInterface.TAG_GPS_PROCESSING_METHOD
        , ExifInterface.TAG_GPS_TIMESTAMP
        , ExifInterface.TAG_ISO
        , ExifInterface.TAG_MAKE
        , ExifInterface.TAG_MODEL
        , ExifInterface.TAG_ORIENTATION
        , ExifInterface.TAG_WHITE_BALANCE
    };


    /**
     * Absent tags are left out rather than stored as null, so the key set shows which tags the
     * source held.
     */
    public static HashMap<String, String> exif2Map( ExifInterface exif ){

        HashMap<String, String> allMap = new HashMap<String, String>();

        for (String tag : EXIF_TAGS) {
            String value = exif.getAttribute(tag);
            if ( null != value ) {
                allMap.put(tag, value);
            }
        }
        return allMap;
    }

    /**
     * Keys that are not in EXIF_TAGS are ignored. saveAttributes rewrites the file and throws
     * IOException to the caller if that fails.
     */
    public static ExifInterface map2Exif( HashMap<String, String> data, ExifInterface exif ) throws IOException {
        for (String tag : EXIF_TAGS) {
            if (data.containsKey(tag)) {
                String value = data.get(tag);
                if( null != value ){
                    exif.setAttribute(tag, value);
                }
            }
        }
        exif.saveAttributes();
        return exif;
    }

    /**
     * Both files are opened before anything is written, so an unreadable target fails before the
     * copy starts. Every failure is only logged.
     */
    public static void copyExifInfoFromPathToPath(String fromPath, String toPath) {
        HashMap<String, String> info = new HashMap();

        try {
            //コピー元のExif情報を読み込み
            ExifInterface fromExif = new ExifInterface( fromPath );
            ExifInterface toExif = new ExifInterface( toPath );
            //Exif情報をコピー
            map2Exif(exif2Map(fromExif), toExif);

        } catch (Exception e) {
            Logger.w("Failed to copy ExifInfo");
            e.printStackTrace();
        }
    }

    /**
     * Only 90, 180 and 270 map to a rotation. Any other value, such as 0, -90 or 360, writes
     * ORIENTATION_NORMAL.
     */
    public static void setRotationExif(String path, int degrees) {
        int degreesOrientation = ExifInterface.ORIENTATION_NORMAL;
        switch (degrees) {
            case 90:
                degreesOrientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                degreesOrientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                degreesOrientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
        }
        // Exif再設定
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
            // The orientation constant is stored as its decimal string, because setAttribute only
            // takes strings.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(degreesOrientation));
            exif.saveAttributes();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setImageWidth(int width, ExifInterface exif) {
        exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(width));
    }

    /**
     * EXIF keeps the height under TAG_IMAGE_LENGTH.
     */
    public static void setImageHeight(int height, ExifInterface exif) {
        exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(height));
    }

    public static void setOrientation(int orientation, ExifInterface exif) {
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
    }

    public static void commit(ExifInterface exif) throws IOException {
        exif.saveAttributes();
    }
}
