/*
 * Lists the four upload states in order, each with a fixed integer code from 0 to 3 exposed by
 * getValue.
 */
package com.linecorp.lineec.android.obs.net;

public enum OBSUploadModel$UploadStatusType {
    UPLOAD_PREPARE(0),
    UPLOAD_PROGRESS(1),
    UPLOAD_END(2),
    UPLOAD_FAIL(3);

    private final int value;

    private OBSUploadModel$UploadStatusType(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
