/*
 * Maps each image variant to the tid string returned by tid(). IMAGE_ORIGINAL's tid is the empty
 * string, and every other constant has a non-empty token.
 */
package com.linecorp.lineec.android.obs;

public enum TidType {

    IMAGE_ORIGINAL(""),

    IMAGE_PREVIEW("preview"),

    IMAGE_F300x300("f300x300"),
    IMAGE_F150x150("f150x150"),

    IMAGE_W580x0("w580x0"),
    IMAGE_H0x550("h0x550"),

    IMAGE_F120x120("f120x120"),
    IMAGE_F640x640("f640x640"),

    IMAGE_F180x180("f180x180"),
    IMAGE_F70x70("f70x70"),

    IMAGE_W1200x0("w1200x0"),
    IMAGE_W600x0("w600x0"),
    IMAGE_W300x0("w300x0"),
    ;

    private String tidValue;

    private TidType(String tidValue) {
        this.tidValue = tidValue;
    }

    public final String tid() {
        return tidValue;
    }
}
