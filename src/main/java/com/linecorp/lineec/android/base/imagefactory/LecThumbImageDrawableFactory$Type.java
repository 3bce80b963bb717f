/*
 * Four chat balloon shapes: send or receive, each in full or half form.
 */
package com.linecorp.lineec.android.base.imagefactory;

public enum LecThumbImageDrawableFactory$Type {
    CHAT_SEND_BALLON,
    CHAT_RECEIVE_BALLON,
    CHAT_SEND_HALF_BALLON,
    CHAT_RECEIVE_HALF_BALLON
}
