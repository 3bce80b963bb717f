/*
 * Typed getters and setters over the app's shared preference stores, each opening its store
 * through SharedPrefUtils on every call. Most keys live in the GALLERY_INFO store; the
 * send-to-album flag uses NOTE_INFO, and the display language uses a multi-process store behind
 * synchronized methods. Each getter supplies its own default, so reading a key that was never
 * written gives that default.
 */
package jp.quatenex.gallery.android.util;

import jp.quatenex.gallery.android.enums.GalleryEndViewType;
import jp.quatenex.gallery.android.model.DisplayLanguageType;
import jp.quatenex.line.android.sharedpref.SharedPrefKey;
import jp.quatenex.line.android.sharedpref.SharedPrefUtils;

public class PreferenceUtils {
    /**
     * These key strings are what gets persisted; changing one makes the getters return their
     * defaults for values saved under the old string.
     */
    private static final String KEY_GALLERY_END_VIEW_TYPE = "galleryEndViewType";
    private static final String KEY_SEND_TO_ALBUM_ALERT_HAS_SHOWN = "KEY_SEND_TO_ALBUM_ALERT_HAS_SHOWN";
    private static final String KEY_SEND_TO_ALBUM_ALERT_FOR_OVER_CNT_HAS_SHOWN = "KEY_SEND_TO_ALBUM_ALERT_FOR_OVER_CNT_HAS_SHOWN";
    private static final String KEY_SEND_MAX_ALBUM_COUNT = "KEY_SEND_MAX_ALBUM_COUNT";
    private static final String KEY_MAX_PHOTO_COUNT = "KEY_MAX_PHOTO_COUNT";
    private static final String KEY_CHAT_IMAGE_GO_ALBUM_ALERT_SHOWN = "KEY_CHAT_IMAGE_GO_ALBUM_ALERT_SHOWN";
    private static final String KEY_MAX_SIDE_LENGTH_IN_TEXTURE = "maxSideLengthInTexture";
    private static final String KEY_MAX_SIDE_LENGTH_IN_TEXTURE_IS_DEFAULT = "maxSizeSideLengthInTextureIsDefault";
    private static final String KEY_DISPLAY_LANGUAGE = "displayLanguage";

    /**
     * set gallery end view type
     */
    public static void setEndViewType(GalleryEndViewType type) {
        // Stored as the type's string value and read back through fromValue, so the string form,
        // not the enum order, must stay stable.
        SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).putValue(KEY_GALLERY_END_VIEW_TYPE, type.getValue());
    }

    /**
     * get current gallery end view type
     */
    public static GalleryEndViewType getEndViewType() {
        String type = SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).getString(KEY_GALLERY_END_VIEW_TYPE,
                GalleryEndViewType.FILTER_MODE.getValue());

        return GalleryEndViewType.fromValue(type);
    }

    public static void setGallerySendToAlbumAlertHasShown(boolean flag) {
        // This flag is kept in the NOTE_INFO store, so its getter reads the same store rather than
        // GALLERY_INFO.
        SharedPrefUtils.open(SharedPrefKey.NOTE_INFO).putValue(KEY_SEND_TO_ALBUM_ALERT_HAS_SHOWN, flag);
    }

    public static boolean isGallerySendToAlbumAlertHasShown() {
        return SharedPrefUtils.open(SharedPrefKey.NOTE_INFO).getBoolean(KEY_SEND_TO_ALBUM_ALERT_HAS_SHOWN, false);
    }

    public static void setChatGalleryOverCountAlertHasShown(boolean flag) {
        SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).putValue(KEY_SEND_TO_ALBUM_ALERT_FOR_OVER_CNT_HAS_SHOWN, flag);
    }

    public static boolean isChatGalleryOverCountAlertHasShown() {
        return SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).getBoolean(KEY_SEND_TO_ALBUM_ALERT_FOR_OVER_CNT_HAS_SHOWN, false);
    }

    public static int getMaxAlbumCount() {
        // Defaults to 100 until setMaxAlbumCount stores another value.
        return SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).getInt(KEY_SEND_MAX_ALBUM_COUNT, 100);
    }

    public static void setMaxAlbumCount(int value) {
        SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).putValue(KEY_SEND_MAX_ALBUM_COUNT, value);
    }

    public static int getMaxPhotoCount() {
        // Defaults to 1000 until setMaxPhotoCount stores another value.
        return SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).getInt(KEY_MAX_PHOTO_COUNT, 1000);
    }

    public static void setMaxPhotoCount(int value) {
        SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).putValue(KEY_MAX_PHOTO_COUNT, value);
    }

    public static void setChatImageGoToAlbumAlertHasShown(boolean flag) {
        SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).putValue(KEY_CHAT_IMAGE_GO_ALBUM_ALERT_SHOWN, flag);
    }

    public static boolean isChatImageGoToAlbumAlertHasShown() {
        return SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).getBoolean(KEY_CHAT_IMAGE_GO_ALBUM_ALERT_SHOWN, false);
    }

    public static void setMaxSideLengthInTexture(int maxSideLengthInTexture) {
        SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).putValue(KEY_MAX_SIDE_LENGTH_IN_TEXTURE, maxSideLengthInTexture);
    }

    public static int getMaxSideLengthInTexture() {
        // Defaults to 2048 until setMaxSideLengthInTexture stores a value.
        return SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).getInt(KEY_MAX_SIDE_LENGTH_IN_TEXTURE, 2048);
    }

    public static void setMaxSideLengthInTextureIsDefault(boolean defaultFlag) {
        SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).putValue(KEY_MAX_SIDE_LENGTH_IN_TEXTURE_IS_DEFAULT, defaultFlag);
    }

    public static boolean getMaxSideLengthInTextureIsDefault() {
        // Reads true when the flag has never been written.
        return SharedPrefUtils.open(SharedPrefKey.GALLERY_INFO).getBoolean(KEY_MAX_SIDE_LENGTH_IN_TEXTURE_IS_DEFAULT, true);
    }

    /**
     * Shared Preference에 displayLanguage 키가 있는지 여부를 확인한다.
     *
     * @return true : Shared Preferece에 displayLanguage 라는 키가 존재하는 경우 (확인 중 예외가 발생한 경우도 포함)
     *          false : Shared Preferece에 displayLanguage 라는 키가 존재하지 않는 경우
     */
    public synchronized static boolean existKeyDisplayLanguage() {
        // The synchronized static methods share the class lock, so the three display-language
        // calls do not interleave within one process.
        boolean existKey = true;
        try {
            existKey = SharedPrefUtils.openForMultiProcess(SharedPrefKey.DISPLAY_LANGUAGE).existKey(KEY_DISPLAY_LANGUAGE);
        } catch (Exception e) {
        }
        return existKey;
    }

    /**
     * 사용자가 선택한 표시 언어를 local preference로 저장한다.
     *
     * @param type 저장하고자 하는 DisplayLanguageType
     */
    public synchronized static void setDisplayLanguage(DisplayLanguageType type) {
        // Saves the ordinal, so reordering or inserting DisplayLanguageType constants changes
        // which language an existing stored number means.
        SharedPrefUtils.openForMultiProcess(SharedPrefKey.DISPLAY_LANGUAGE).putValue(KEY_DISPLAY_LANGUAGE, type.ordinal());
    }

    /**
     * 사용자가 지정한 Display Language Type을 반환한다.
     *
     * @return  현재 지정되어 있는 Type
     *          지정되어 있지 않거나 읽기에 실패하면 기본 타입인 DisplayLanguageType.THAI를 반환한다.
     */
    public synchronized static DisplayLanguageType getDisplayLanguage() {
        DisplayLanguageType type = DisplayLanguageType.THAI;
        try {
            int idx = SharedPrefUtils.openForMultiProcess(SharedPrefKey.DISPLAY_LANGUAGE).getInt(
                    KEY_DISPLAY_LANGUAGE, DisplayLanguageType.THAI.ordinal());
            // An index outside values(), for example 5 when there are only 3 constants, throws
            // ArrayIndexOutOfBoundsException, which the catch turns into the THAI default.
            type = DisplayLanguageType.values()[idx];
        } catch (Exception e) {
        }
        return type;
    }
}
