package com.linecorp.lineec.android.definition;

/**
 * App-wide constants.
 */
public final class Constants {

    /** Folder for saved pictures, under the external storage root or its Pictures folder. */
    public static final String PICTURE_DIRECTORY = "LineEc";

    /** Whether a register screen writes a new entry or updates one it was handed. */
    public enum RegisterMode {
        WRITE,
        UPDATE
    }

    private Constants() {
    }
}
