/*
 * Converts a media kind string such as "VIDEO" into a constant, and back through getCode. It
 * returns UNDEFINED for empty input or for a string whose hash is not registered.
 */
package com.linecorp.lineec.android.data.type;

import android.text.TextUtils;
import android.util.SparseArray;

public enum MediaType implements EnumHasCodeAsString {
    IMAGE("IMAGE"),
    VIDEO("VIDEO"),
    COVER("COVER"),
    PROFILE("PROFILE"),
    UNDEFINED("");

    /**
     * Keys are the name().hashCode() of each constant, filled once when the class loads. This
     * equals the code's hash for every constant except UNDEFINED, whose empty code never reaches
     * the lookup.
     */
    private static final SparseArray<MediaType> typesByNameHash =
        new SparseArray<MediaType>();

    static {
        for (MediaType type : MediaType.values()) {
            typesByNameHash.append(type.name().hashCode(), type);
        }
    }

    private final String code;

    private MediaType(String code) {
        this.code = code;
    }

    @Override
    public final String getCode() {
        return code;
    }

    public static MediaType typeOf(String code) {
        if (TextUtils.isEmpty(code)) {
            return UNDEFINED;
        }

        MediaType type = typesByNameHash.get(code.hashCode());
        if (type == null) {
            return UNDEFINED;
        }
        return type;
    }
}
