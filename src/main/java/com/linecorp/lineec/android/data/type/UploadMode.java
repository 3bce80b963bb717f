/*
 * Three upload outcomes, each carrying an integer from 0 to 2 in declaration order, read through
 * getResolution.
 */
package com.linecorp.lineec.android.data.type;

public enum UploadMode {
    COMPLETED(0),
    HOLD(1),
    FAIL(2);


    private final int resolution;

    UploadMode(final int resolution){
        this.resolution = resolution;
    }

    public final int getResolution() {
        return resolution;
    }
}
