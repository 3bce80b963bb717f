/*
 * Maps a shop grade progress string to one of three states, with NONE as the fallback for anything
 * unrecognised.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.text.TextUtils;
import android.util.SparseArray;

public enum ShopGradeProgressType {
    NONE("NONE"),
    ONGOING("ONGOING"),
    FINISHED("FINISHED");

    /**
     * Keyed by the hashCode of each constant's name and filled once in the static block below.
     */
    private static final SparseArray<ShopGradeProgressType> typeByNameHash = new SparseArray<ShopGradeProgressType>();

    static {
        for (ShopGradeProgressType type : ShopGradeProgressType.values()) {
            typeByNameHash.append(type.name().hashCode(), type);
        }
    }

    /**
     * Null or empty input gives NONE without a lookup. Otherwise the input's hash is looked up and
     * a miss also gives NONE, so "FINISHED" returns FINISHED.
     */
    public static ShopGradeProgressType typeOf(String name) {
        ShopGradeProgressType foundType;

        if (TextUtils.isEmpty(name)) {
            foundType = NONE;
        } else {
            foundType = typeByNameHash.get(name.hashCode());
            if (foundType == null) {
                foundType = NONE;
            }
        }

        return foundType;
    }

    public String code;

    private ShopGradeProgressType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

}
