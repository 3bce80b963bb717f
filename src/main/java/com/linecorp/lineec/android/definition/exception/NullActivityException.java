/*
 * Checked exception created with or without a message; no constructor takes a cause.
 */
package com.linecorp.lineec.android.definition.exception;

public class NullActivityException extends Exception {

    private static final long serialVersionUID = 4675855741027525249L;

    public NullActivityException() {
        super();
    }

    public NullActivityException(String detailMessage) {
        super(detailMessage);
    }
}
