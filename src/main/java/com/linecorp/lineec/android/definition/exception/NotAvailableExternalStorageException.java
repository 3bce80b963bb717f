/*
 * Checked subtype of ExternalStorageException that mirrors its four constructors, so a handler
 * catching the parent also receives this one. Each constructor forwards its arguments upward.
 */
package com.linecorp.lineec.android.definition.exception;

public class NotAvailableExternalStorageException extends ExternalStorageException {

    private static final long serialVersionUID = -1698082590955363600L;

    public NotAvailableExternalStorageException() {
        super();
    }

    public NotAvailableExternalStorageException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NotAvailableExternalStorageException(String detailMessage) {
        super(detailMessage);
    }

    public NotAvailableExternalStorageException(Throwable throwable) {
        super(throwable);
    }
}
