/*
 * Order-list modes, each with an int value from 1 to 10 and a linked OrderViewType. Seller views
 * link to TYPE_SELLER_VIEW, buyer views link to TYPE_BUYER_VIEW, and the selection and add modes
 * link to NONE. The boolean helpers group the modes by side, by chat origin and by selection
 * style.
 */
package com.linecorp.lineec.android.data.type;

public enum OrderListViewType {
    TYPE_SELLER_VIEW_ALL(1, OrderViewType.TYPE_SELLER_VIEW),
    TYPE_BUYER_VIEW_ALL(2, OrderViewType.TYPE_BUYER_VIEW),
    TYPE_SELLER_CHAT_VIEW(3, OrderViewType.TYPE_SELLER_VIEW),
    TYPE_BUYER_CHAT_VIEW(4, OrderViewType.TYPE_BUYER_VIEW),
    TYPE_SELLER_CHAT_SELECT(5, OrderViewType.NONE),
    TYPE_BUYER_CHAT_SELECT(6, OrderViewType.NONE),
    TYPE_SELLER_SELECT_DELETE(7, OrderViewType.NONE),
    TYPE_ADD_ADDRESS(8, OrderViewType.NONE),
    TYPE_ADD_BANK_ACCOUNT(9, OrderViewType.NONE),
    TYPE_ADD_DELIVERY(10, OrderViewType.NONE);

    private final int value;
    private final OrderViewType orderViewType;

    private OrderListViewType(int value, OrderViewType orderViewType) {
        this.value = value;
        this.orderViewType = orderViewType;
    }

    public final int getValue() {
        return value;
    }

    public final OrderViewType getOrderViewType() {
        return orderViewType;
    }

    /**
     * True for every mode except the two VIEW_ALL modes and TYPE_SELLER_SELECT_DELETE, so the
     * three TYPE_ADD_ modes also count as coming from a chat room.
     */
    public final boolean isFromChatRoom() {
        if (this != TYPE_BUYER_VIEW_ALL && this != TYPE_SELLER_VIEW_ALL && this != TYPE_SELLER_SELECT_DELETE) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for the three TYPE_ADD_ modes as well as for the buyer modes.
     */
    public final boolean isSellerSide() {
        return this == TYPE_SELLER_CHAT_SELECT || this == TYPE_SELLER_CHAT_VIEW
                || this == TYPE_SELLER_VIEW_ALL || this == TYPE_SELLER_SELECT_DELETE;
    }

    public final boolean isRadioSelectMode() {
        return this == TYPE_ADD_ADDRESS || this == TYPE_ADD_BANK_ACCOUNT;
    }

    public final boolean isSingleSelectMode() {
        return this == TYPE_ADD_DELIVERY;
    }

    /**
     * Unknown values, such as 0 or 11, fall back to TYPE_SELLER_VIEW_ALL.
     */
    public static OrderListViewType fromValue(int value) {
        for (OrderListViewType type : OrderListViewType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return TYPE_SELLER_VIEW_ALL;
    }

}
