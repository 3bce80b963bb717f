/*
 * Converts a sale status string to a constant, and a constant back to its string through getCode,
 * with UNDEFINED for empty or unrecognised input.
 */
package com.linecorp.lineec.android.data.type;

import android.text.TextUtils;
import android.util.SparseArray;

public enum GoodsSaleStatusType implements EnumHasCodeAsString {
    ON_SALE("ON_SALE"),
    SOLD_OUT("SOLD_OUT"),
    UNDEFINED("");

    /**
     * Keyed by the hashCode of each constant's name() rather than its code, and filled once when
     * the class loads; typeOf hashes its input the same way, so "SOLD_OUT" resolves to SOLD_OUT.
     */
    private static final SparseArray<GoodsSaleStatusType> typesByNameHash =
        new SparseArray<GoodsSaleStatusType>();

    static {
        for (GoodsSaleStatusType type : GoodsSaleStatusType.values()) {
            typesByNameHash.append(type.name().hashCode(), type);
        }
    }

    private final String code;

    private GoodsSaleStatusType(String code) {
        this.code = code;
    }

    @Override
    public final String getCode() {
        return code;
    }

    public static GoodsSaleStatusType typeOf(String code) {
        if (TextUtils.isEmpty(code)) {
            return UNDEFINED;
        }

        GoodsSaleStatusType type = typesByNameHash.get(code.hashCode());
        if (type == null) {
            return UNDEFINED;
        }
        return type;
    }
}
