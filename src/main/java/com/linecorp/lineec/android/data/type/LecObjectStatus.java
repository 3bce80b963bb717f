/*
 * Plain status values with no fields, codes or lookup methods.
 */
package com.linecorp.lineec.android.data.type;

public enum LecObjectStatus {
    NO_AUTH,
    NORMAL,
    DELETED_BY_ADMINISTRATOR,
    BLIND,
    TOP_BLIND,
    DELETED,
    PAUSED,
}
