/*
 * Lists every operation ChatService handles and maps stored history types to send operations.
 * Intents carry the constant's ordinal, so the declaration order is part of the contract.
 */
package com.linecorp.lineec.android.framework.chat.service;

import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;

public enum OpType {
    SEND_ADDRESS, SEND_BANK_ACCOUNT, SEND_DELIVERY_INFO, SEND_GOODS, SEND_IMAGE, SEND_LOCATION, SEND_ORDER, SEND_PAYMENT_CONFIRM, SEND_READ, SEND_TEXT,
    RESPONSE_OF_SEND,
    FETCH_MESSAGES, FETCH_STATUSES, FETCH_STATUSES_BY_ROOM, FETCH_MESSAGES_V2,
    WS_MESSAGE;

    /**
     * Looks up a constant by ordinal: 0 is SEND_ADDRESS and 10 is RESPONSE_OF_SEND. An index
     * outside 0 to 15 throws ArrayIndexOutOfBoundsException.
     */
    public static final OpType getType(final int i) {
        return values()[i];
    }

    /**
     * Maps a history type to its send operation. No history type maps to SEND_READ, and any
     * unmapped type throws.
     */
    public static OpType getType(ChatHistorySchema$Type type) throws InvalidParameterCheckedException {
        OpType opType;
        switch (type) {
            case ADDRESS: {
                opType = OpType.SEND_ADDRESS;
                break;
            }
            case DELIVERY_INFO: {
                opType = OpType.SEND_DELIVERY_INFO;
                break;
            }
            case BANK_ACCOUNT: {
                opType = OpType.SEND_BANK_ACCOUNT;
                break;
            }
            case GOODS: {
                opType = OpType.SEND_GOODS;
                break;
            }
            case IMAGE: {
                opType = OpType.SEND_IMAGE;
                break;
            }
            case LOCATION: {
                opType = OpType.SEND_LOCATION;
                break;
            }
            case ORDER: {
                opType = OpType.SEND_ORDER;
                break;
            }
            case PAYMENT_CONFIRM: {
                opType = OpType.SEND_PAYMENT_CONFIRM;
                break;
            }
            case TEXT: {
                opType = OpType.SEND_TEXT;
                break;
            }
            default: {
                throw new InvalidParameterCheckedException("type=" + type);
            }
        }
        return opType;
    }
}
