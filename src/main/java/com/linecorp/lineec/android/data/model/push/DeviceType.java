/*
 * Device platforms, resolved from a code string through a table keyed by the hash codes of the
 * constant names.
 */
package com.linecorp.lineec.android.data.model.push;

import android.text.TextUtils;
import android.util.SparseArray;

public enum DeviceType {
    UNKNOWN(""), IOS("IOS"), ANDROID("ANDROID");

    public String code;

    /**
     * Keyed by the hashCode of each constant's name, not of its code field. This means UNKNOWN is
     * stored under the hash of "UNKNOWN" rather than of its empty code.
     */
    private static final SparseArray<DeviceType> typesByHash;

    static {
        typesByHash = new SparseArray<DeviceType>();
        final DeviceType[] types = values();
        for (DeviceType type : types) {
            typesByHash.append(type.name().hashCode(), type);
        }
    }

    /**
     * Null or empty input gives UNKNOWN directly. Otherwise the string must hash like a constant
     * name: "ANDROID" gives ANDROID, and a hash absent from the table gives UNKNOWN.
     */
    public static DeviceType typeOf(String code) {
        final DeviceType type;
        if (TextUtils.isEmpty(code)) {
            type = UNKNOWN;
        } else {
            type = typesByHash.get(code.hashCode());
            if (null == type) {
                return UNKNOWN;
            }
        }
        return type;
    }

    private DeviceType(String code) {
        this.code = code;
    }

}
