/*
 * Maps single-letter promotion mode codes to constants, falling back to UNDEFINED for unmatched
 * input.
 */
package com.linecorp.lineec.android.data.type;

public enum PromotionAddMode implements EnumHasCodeAsString {
    ITEM_MODE("I"),
    SHOP_MODE("S"),
    UNDEFINED("");


    private final String code;

    private PromotionAddMode(final String code) {
        this.code = code;
    }

    @Override
    public final String getCode() {
        return code;
    }


    /**
     * An empty string matches UNDEFINED's own code, and null equals no code, so both end up at
     * UNDEFINED.
     */
    public static PromotionAddMode fromValue(final String code) {

        for (final PromotionAddMode status : PromotionAddMode.values()) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }


        return UNDEFINED;

    }
}
