/*
 * Lists the services an object can belong to. Each constant carries a one-letter code, a download
 * path suffix and an upload path suffix. The @Value names are the serialized form used by the
 * Google API client.
 */
package com.linecorp.lineec.android.obs;

import com.google.api.client.util.Value;

public enum SidType {
    @Value("USER")
    USER("u", "", "/lec"),
    @Value("SHOP")
    SHOP("s", "/lec", "/lec"),
    @Value("ITEM")
    ITEM("i", "/lec", "/lec"),
    @Value("TALK")
    TALK("t", "/lec", "/lec"), // for talk
    @Value("HOME")
    HOME("h", "/lec", "/lec");

    public String code;
    public String uploadPostFix;
    public String downloadPostFix;

    /**
     * The parameters take the download suffix before the upload suffix, so USER has an empty
     * download suffix and an upload suffix of "/lec".
     */
    private SidType(String code, String downloadPostFix, String uploadPostFix) {
        this.code = code;
        this.downloadPostFix = downloadPostFix;
        this.uploadPostFix = uploadPostFix;
    }

    /**
     * Unknown codes fall back to ITEM, so "x" yields ITEM; a null code throws NullPointerException
     * on equals.
     */
    public static SidType fromCode(String code) {
        for (SidType sidType : values()) {
            if (code.equals(sidType.code)) {
                return sidType;
            }
        }
        return ITEM;
    }
}
