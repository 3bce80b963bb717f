/*
 * Maps two-letter message type codes to enum constants, and maps outgoing operation types to the
 * same constants. A static table, built once when the class loads, serves code lookups and returns
 * null for any unknown code. The operation switch returns a constant, returns null for the read
 * operation, or throws for operations with no message type.
 */
package com.linecorp.lineec.android.data.model.chat;

import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.framework.chat.service.OpType;

import java.util.HashMap;
import java.util.Map;

public enum FetchMessageModel$Type {

    ADDRESS("AD"), 
    BANK_ACCOUNT("BA"), 
    DELIVERY_INFO("TN"),
    GOODS("IT"),
    IMAGE("IM"), 
    LOCATION("LO"), 
    ORDER("OR"), 
    ORDER_CANCEL("OC"), 
    ORDER_ISSUE("OI"),
    ORDER_UPDATE("OU"),
    PAYMENT_CONFIRM("DS"),
    TEXT("TE");
 
    /**
     * The static block fills this from values(), so each constant can be found by its code; two
     * constants sharing a code would leave only the later one in the table.
     */
    private static final Map<String, FetchMessageModel$Type> typesByCode;
    static {
        typesByCode = new HashMap<String, FetchMessageModel$Type>(FetchMessageModel$Type.values().length);
        for (final FetchMessageModel$Type type : FetchMessageModel$Type.values()) {
            typesByCode.put(type.code, type);
        }
    }
 
    private String code;
 
    private FetchMessageModel$Type(String code) {
        this.code = code;
    }
    
    /**
     * Get type enum from code string
     * */
    public static FetchMessageModel$Type getType(final String code) {
        // An unknown or null code yields null rather than an exception, so callers such as
        // validateType must check the result.
        return typesByCode.get(code);
    }

    /**
     * Get type enum from OpType
     */
    public static FetchMessageModel$Type getTypeFromOpType(final OpType type) throws InvalidParameterCheckedException {
        FetchMessageModel$Type model = null;
        // A null type makes this switch throw NullPointerException before any case is tried;
        // ORDER_CANCEL, ORDER_ISSUE and ORDER_UPDATE are never returned from here.
        switch (type) {
            case SEND_ADDRESS:
                model = ADDRESS;
                break;

            case SEND_BANK_ACCOUNT:
                model = BANK_ACCOUNT;
                break;

            case SEND_GOODS:
                model = GOODS;
                break;

            case SEND_IMAGE:
                model = IMAGE;
                break;

            case SEND_LOCATION:
                model = LOCATION;
                break;

            case SEND_ORDER:
                model = ORDER;
                break;

            case SEND_TEXT:
                model = TEXT;
                break;

            case SEND_PAYMENT_CONFIRM:
                model = PAYMENT_CONFIRM;
                break;

            case SEND_DELIVERY_INFO:
                model = DELIVERY_INFO;
                break;

            case SEND_READ:
                // The read operation is accepted but has no message type, so callers get null
                // instead of the exception below.
                model = null;
                break;

            default:
                throw new InvalidParameterCheckedException("type=" + type);

        }

        return model;
    }
}
