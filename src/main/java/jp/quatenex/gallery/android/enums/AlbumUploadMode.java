/*
 * Maps an upload mode to the single-letter code it carries as a string, and parses a code back
 * into a mode. Lookup is by exact string match over all constants.
 */
package jp.quatenex.gallery.android.enums;

public enum AlbumUploadMode {

    // 채팅방용
    CHATROOM("C"),

    GALLERY("G");
    
    private final String value;
    private AlbumUploadMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Any unmatched code falls back to GALLERY, including null, because equals(null) is false. For
     * example, "c" gives GALLERY, since case matters.
     */
    public static AlbumUploadMode fromValue(String aValue) {
        for (AlbumUploadMode uploadMode : values()) {
            if (uploadMode.getValue().equals(aValue)) {
                return uploadMode;
            }
        }
        return AlbumUploadMode.GALLERY;
    }
}
