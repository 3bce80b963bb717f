/*
 * Push message kinds, each tied to a short code string.
 */
package com.linecorp.lineec.android.data.model.push;

public enum PushMessageType {
    UNKNOWN("unknown"),
    TALK("t"),
    NEWS("n"),
    PROMOTION("p"),
    LEC_PROMOTION("l"),
    BADGE("b");

    String value;

    PushMessageType(String value) {
        this.value = value;
    }

    /**
     * Uses an exact match on the code, so "t" gives TALK. A null or any other string, including
     * "T", returns UNKNOWN.
     */
    public static PushMessageType fromValue(String value) {
        for (PushMessageType type : PushMessageType.values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }

}
