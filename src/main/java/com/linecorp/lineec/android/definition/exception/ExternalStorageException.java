/*
 * Checked exception for storage errors that offers the four standard Exception constructors, so
 * callers can pass a message, a cause, both or neither. Being checked, it must be declared or
 * caught.
 */
package com.linecorp.lineec.android.definition.exception;

public class ExternalStorageException extends Exception {

    private static final long serialVersionUID = -1698082590955363600L;

    public ExternalStorageException() {
        super();
    }

    public ExternalStorageException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ExternalStorageException(String detailMessage) {
        super(detailMessage);
    }

    public ExternalStorageException(Throwable throwable) {
        super(throwable);
    }

}
