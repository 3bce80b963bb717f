/*
 * Maps a promotion type string to an enum constant, falling back to UNKNOWN.
 */
package com.linecorp.lineec.android.data.model.promotion;

public enum PromotionType {

    UNKNOWN("unknown"), LINESHOP("LINE_SHOP"), NORMAL("NORMAL");

    String value;

    PromotionType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Uses an exact, case-sensitive match on value. A null or unmatched string such as "line_shop"
     * returns UNKNOWN.
     */
    public static PromotionType fromValue(String value) {
        for (PromotionType type : PromotionType.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }

}
