package com.linecorp.lineec.android.data.type;

import android.util.SparseArray;

public enum ErrorType {
    UNKNOWN(0),
    
    // factors of error code of API - user
    USER_NOT_LOGIN(10401),
    USER_UNREGISTERED(10604),
    USER_UNBOUND(10601),
    USER_UNVERIFIED_ACCOUNTS(10608),
    USER_MID_NOT_FOUND(10907),
    USER_ACCESS_TOKEN_EXPIRED(10909),
    USER_NOT_IN_WHITE_LIST(10801),
    USER_NOT_MODIFIABLE_PERIOD(10606),
    USER_REGISTERED_FROM_CHANNEL(10610),
    USER_BLOCKED_FROM_USER_ID(10803),
    USER_BLOCKED_FROM_SNO(10804),
    
    ORDER_NOT_FOUND(50001),
    
    // factors of error code of API - shop
    SHOP_BUYER_NOT_FOUND(21101),
    
    // factors of error code of API - goods
    GOODS_REGISTER_INVALID_CATEGORY(60404),
    GOODS_NOT_FOUND(30404),
    
    // factors of error code of API - additional information
    SHOP_NOT_FOUND(20404),
    STORY_NOT_FOUND(20602),
    SHOP_SALES_STOP_THREE_DAYS(20903),
    SHOP_SALES_STOP_ONE_WEEK(20902),
    
    PROMOTION_REGISTER_DISABLED(100002),
    
    BLOCKED_OR_CLOSED(170001)   // blocked user or closed chat
    ;

    private static final SparseArray<ErrorType> typesByCode = new SparseArray<ErrorType>();

    static {
        for (ErrorType type : ErrorType.values()) {
            typesByCode.append(type.code, type);
        }
    }

    public final int code;
    public final int stringResId;

    private ErrorType(int code) {
        this(code, 0);
    }

    private ErrorType(int code, int stringResId) {
        this.code = code;
        this.stringResId = stringResId;
    }

    public static ErrorType get(int code) {
        ErrorType type = typesByCode.get(code);
        if (type == null) {
            return ErrorType.UNKNOWN;
        }
        return type;
    }
}
