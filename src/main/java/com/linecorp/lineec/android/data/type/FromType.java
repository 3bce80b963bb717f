/*
 * Enumerates four kinds, each with an int code from 0 to 3; fromCode maps any other code to CHAT,
 * and isFromChat is true for both CHAT and ORDER_IN_CHAT.
 */
package com.linecorp.lineec.android.data.type;

public enum FromType {
    CHAT(0),
    ORDER(1),
    OTHER(2),
    ORDER_IN_CHAT(3),
    ;

    private final int code;

    private FromType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final boolean isFromChat() {
        return this == CHAT || this == ORDER_IN_CHAT;
    }

    public static FromType fromCode(int code) {
        for (FromType type : FromType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return CHAT;
    }

}
