/*
 * Order screen modes with int values from 0 to 8, plus predicates that group them by view, edit,
 * make and side; fromValue maps any other int to TYPE_SELLER_MAKE.
 */
package com.linecorp.lineec.android.data.type;

public enum OrderViewType {
    TYPE_SELLER_MAKE(0),
    TYPE_SELLER_MODIFY(1),
    TYPE_SELLER_VIEW(2),
    TYPE_PREVIEW(3),
    TYPE_BUYER_MAKE(4),
    TYPE_BUYER_MODIFY(5),
    TYPE_BUYER_VIEW(6),
    TYPE_ORDER_CANCELED(7),
    NONE(8);

    private final int value;

    private OrderViewType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final boolean isViewMode() {
        return this == TYPE_BUYER_VIEW || this == TYPE_SELLER_VIEW;
    }

    public final boolean isSellerEditMode() {
        return this == TYPE_SELLER_MAKE || this == TYPE_SELLER_MODIFY;
    }

    public final boolean isBuyerEditMode() {
        return this == TYPE_BUYER_MAKE || this == TYPE_BUYER_MODIFY;
    }

    /**
     * Union of the seller and buyer edit checks, which means the two MAKE modes and the two MODIFY
     * modes.
     */
    public final boolean isEditMode() {
        return isSellerEditMode() || isBuyerEditMode();
    }

    /**
     * TYPE_PREVIEW counts as buyer side, while TYPE_ORDER_CANCELED and NONE belong to no side and
     * to none of the view, edit or make groups.
     */
    public final boolean isBuyerSide() {
        return this == TYPE_BUYER_MAKE || this == TYPE_BUYER_MODIFY ||
                this == TYPE_BUYER_VIEW || this == TYPE_PREVIEW;
    }

    public final boolean isSellerSide() {
        return this == TYPE_SELLER_MAKE || this == TYPE_SELLER_MODIFY || this == TYPE_SELLER_VIEW;
    }

    /**
     * True only for the two MODIFY modes, not for TYPE_ORDER_CANCELED.
     */
    public final boolean isCancelOrder() {
        return this == TYPE_BUYER_MODIFY || this == TYPE_SELLER_MODIFY;
    }

    public final boolean isMakeType() {
        return this == TYPE_SELLER_MAKE || this == TYPE_BUYER_MAKE;
    }

    public static OrderViewType fromValue(int value) {
        for (OrderViewType type : OrderViewType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return TYPE_SELLER_MAKE;
    }

}
