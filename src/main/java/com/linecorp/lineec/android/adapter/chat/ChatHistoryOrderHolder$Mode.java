/*
 * Selects sent or received styling for an order card.
 */
package com.linecorp.lineec.android.adapter.chat;

public enum ChatHistoryOrderHolder$Mode {
    SEND,
    RECEIVE;
}
