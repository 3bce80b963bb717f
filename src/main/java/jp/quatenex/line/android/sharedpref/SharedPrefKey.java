package jp.quatenex.line.android.sharedpref;

/**
 * The preference files of the app; name is the file name (without ".xml").
 */
public enum SharedPrefKey {
    USER_INFO("user_info"),
    DISPLAY_LANGUAGE("display_language"),
    GALLERY_INFO("gallery_info"),
    NOTE_INFO("note_info"),
    RECENT_CATEGORY("recent_category"),
    NEWS_PREF("news_pref"),
    STATIC_INFO_SET("static_info_set"),
    ETAG("etag"),
    HANDSHAKE("handshake");

    public final String name;

    private SharedPrefKey(String name) {
        this.name = name;
    }
}
