/*
 * Maps status strings to constants through a lookup filled once at class load. The lookup is keyed
 * by the hash of each constant's name. typeOf returns UNDEFINED for empty, null or unrecognised
 * strings, so it never returns null.
 */
package com.linecorp.lineec.android.data.type;

import android.text.TextUtils;
import android.util.SparseArray;

public enum StatusType implements EnumHasCodeAsString {
    NORMAL("NORMAL"),
    DELETED("DELETED"),
    BLOCKED("BLOCKED"),
    BLOCKED_PERMANENTLY("BLOCKED_PERMANENTLY"),
    FORCE_DELETED("FORCE_DELETED"),
    DELETION_RESERVED("DELETION_RESERVED"),
    ITEM_REG_BLOCKED("ITEM_REG_BLOCKED"),
    UNDEFINED("");



    private final String code;

    private StatusType(final String code) {
        this.code = code;
    }

    @Override
    public final String getCode() {
        return code;
    }

    // Constants keyed by the hash code of their name
    private final static SparseArray<StatusType> typesByHash = new SparseArray<StatusType>();
    static {
        for(final StatusType status : StatusType.values()) {
            // Keys come from name(), not getCode(). They agree for every constant except
            // UNDEFINED, whose name "UNDEFINED" is keyed while its code is empty.
            typesByHash.append(status.name().hashCode(), status);
        }
    }

    public static StatusType typeOf(final String type) {
        StatusType result;

        if (TextUtils.isEmpty(type)) {
            result = UNDEFINED;
        } else {
            // Only hash codes are compared, and they are case-sensitive. "NORMAL" yields NORMAL,
            // while "normal" hashes differently and falls through to UNDEFINED.
            result = typesByHash.get(type.hashCode());

            if (result == null) {
                result = UNDEFINED;
            }
        }

        return result;

    }
}
