/*
 * Paging directions, each mapped to a one-letter code returned by getCode.
 */
package com.linecorp.lineec.android.data.model.common;

public enum DirectionType {
    NEXT("N"),
    PREVIOUS("P");

    private String code;

    private DirectionType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
