/*
 * Pairs each mode with a one-letter code; fromCode matches the code exactly and case-sensitively,
 * and returns DONT_CARE for null or unknown input.
 */
package com.linecorp.lineec.android.data.type;

/**
 * News에 저장되는 mode 값
 *
 */
public enum NewsMode {
    FOR_BUYER("B"),
    FOR_SELLER("S"),
    EITHER("E"),
    DONT_CARE("D");

    private String code;

    private NewsMode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    public static NewsMode fromCode(String code) {
        for (NewsMode mode : NewsMode.values()) {
            if (mode.getCode().equals(code)) {
                return mode;
            }
        }
        return DONT_CARE;
    }
}
