/*
 * Enumerates the kinds of chat history messages and converts three other enums into them: outgoing
 * operation types, fetched message types and history screen categories. Each converter switches on
 * its input and throws the checked InvalidParameterCheckedException for any value it does not map,
 * so every caller must handle it. getType turns an ordinal back into a constant without a range
 * check, so constant order fixes what each stored index means.
 */
package com.linecorp.lineec.android.database.schema.chat;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryCategoryActivity;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel$Type;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.framework.chat.service.OpType;

public enum ChatHistorySchema$Type {
    ADDRESS,
    BANK_ACCOUNT,
    DELIVERY_INFO,
    GOODS,
    IMAGE,
    LOCATION,
    ORDER,
    ORDER_CANCEL,
    ORDER_ISSUE,
    ORDER_UPDATE,
    PAYMENT_CONFIRM,
    TEXT;

    public static final ChatHistorySchema$Type getType(int index) {
        // An index below 0 or of 12 and above throws ArrayIndexOutOfBoundsException rather than
        // falling back as Status.getStatus does; for example 4 gives IMAGE, since ADDRESS is 0 and
        // BANK_ACCOUNT, DELIVERY_INFO and GOODS are 1 to 3.
        return ChatHistorySchema$Type.values()[index];
    }

    public static ChatHistorySchema$Type getTypeFromOpType(OpType type) throws InvalidParameterCheckedException {
        ChatHistorySchema$Type result;
        // Only the nine SEND_ operations listed map, and none of them yields ORDER_CANCEL,
        // ORDER_ISSUE or ORDER_UPDATE; any other OpType value reaches default and throws, and a
        // null type throws NullPointerException from the switch itself.
        switch (type) {
            case SEND_ADDRESS:
                result = ADDRESS;
                break;
            case SEND_BANK_ACCOUNT:
                result = BANK_ACCOUNT;
                break;
            case SEND_DELIVERY_INFO:
                result = DELIVERY_INFO;
                break;
            case SEND_GOODS:
                result = GOODS;
                break;
            case SEND_IMAGE:
                result = IMAGE;
                break;
            case SEND_LOCATION:
                result = LOCATION;
                break;
            case SEND_ORDER:
                result = ORDER;
                break;
            case SEND_PAYMENT_CONFIRM:
                result = PAYMENT_CONFIRM;
                break;
            case SEND_TEXT:
                result = TEXT;
                break;
            default:
                throw new InvalidParameterCheckedException("type=" + type);
        }
        return result;
    }

    public static ChatHistorySchema$Type getTypeFromFetchMessageType(FetchMessageModel$Type type) throws InvalidParameterCheckedException {
        ChatHistorySchema$Type result;
        // Maps name for name across all twelve constants, so default fires only for
        // FetchMessageModel$Type values outside this list, or NullPointerException for null.
        switch (type) {
            case ADDRESS:
                result = ADDRESS;
                break;
            case BANK_ACCOUNT:
                result = BANK_ACCOUNT;
                break;
            case DELIVERY_INFO:
                result = DELIVERY_INFO;
                break;
            case GOODS:
                result = GOODS;
                break;
            case IMAGE:
                result = IMAGE;
                break;
            case LOCATION:
                result = LOCATION;
                break;
            case ORDER:
                result = ORDER;
                break;
            case ORDER_CANCEL:
                result = ORDER_CANCEL;
                break;
            case ORDER_ISSUE:
                result = ORDER_ISSUE;
                break;
            case ORDER_UPDATE:
                result = ORDER_UPDATE;
                break;
            case PAYMENT_CONFIRM:
                result = PAYMENT_CONFIRM;
                break;
            case TEXT:
                result = TEXT;
                break;
            default:
                throw new InvalidParameterCheckedException("type=" + type);
        }
        return result;
    }

    public static ChatHistorySchema$Type getTypeFromCategory(ChatHistoryCategoryActivity.Category category) throws InvalidParameterCheckedException {
        ChatHistorySchema$Type type;
        // Only six categories map and two names differ: DELIVERY becomes DELIVERY_INFO and PAYMENT
        // becomes PAYMENT_CONFIRM. Any other category throws, with the category in the message.
        switch (category) {
            case ADDRESS:
                type = ADDRESS;
                break;
            case BANK_ACCOUNT:
                type = BANK_ACCOUNT;
                break;
            case DELIVERY:
                type = DELIVERY_INFO;
                break;
            case GOODS:
                type = GOODS;
                break;
            case IMAGE:
                type = IMAGE;
                break;
            case PAYMENT:
                type = PAYMENT_CONFIRM;
                break;
            default:
                throw new InvalidParameterCheckedException("category=" + category);
        }

        return type;
    }
}
