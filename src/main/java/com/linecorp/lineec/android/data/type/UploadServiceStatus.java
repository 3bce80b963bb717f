/*
 * Status constants with no attached data or behaviour.
 */
package com.linecorp.lineec.android.data.type;

public enum UploadServiceStatus {
    READY,
    START,
    IN_PROGRESS,
    SUCCESS,
    FAIL,
    FAIL_NO_RECOVERY,
    CANCELING,
    CANCELLED,
    CANCEL_FAIL,
    ;
}
