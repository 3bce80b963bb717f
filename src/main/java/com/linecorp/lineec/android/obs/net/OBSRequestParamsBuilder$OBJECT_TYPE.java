/*
 * Enumerates the object kinds a request can carry; each is sent as its lowercase label through
 * toString.
 */
package com.linecorp.lineec.android.obs.net;

public enum OBSRequestParamsBuilder$OBJECT_TYPE {
    OBJECTTYPE_NOMAL("etc"),
    OBJECTTYPE_IMAGE("image"),
    OBJECTTYPE_VIDEO("video"),
    OBJECTTYPE_AUDIO("audio"),
    OBJECTTYPE_FILE("file");

    private String label;

    private OBSRequestParamsBuilder$OBJECT_TYPE(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }

    /**
     * Matches labels case-sensitively, so a null or unknown value such as "pdf" falls back to
     * OBJECTTYPE_NOMAL instead of failing.
     */
    public static OBSRequestParamsBuilder$OBJECT_TYPE toType(String value) {
        for (OBSRequestParamsBuilder$OBJECT_TYPE type : values()) {
            if (type.label.equals(value)) {
                return type;
            }
        }
        return OBJECTTYPE_NOMAL;
    }
}
