package jp.quatenex.gallery.android.util;

/**
 * Reads the MIME type that a gallery intent was started with.
 */
public class IntentUtils {

    /** "image/*", "image/jpeg" ... are image types; video and any other type are not. */
    public static boolean isImageType(String type) {
        return type != null && type.toLowerCase().startsWith("image/");
    }
}
