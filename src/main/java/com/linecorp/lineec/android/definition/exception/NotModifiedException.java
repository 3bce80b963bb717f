/*
 * Unchecked exception that can be built empty, from a cause or from a message, each passed
 * directly to RuntimeException.
 */
package com.linecorp.lineec.android.definition.exception;

public class NotModifiedException extends RuntimeException {

    private static final long serialVersionUID = 9104455135040652100L;

    public NotModifiedException() {
        super();
    }

    public NotModifiedException(Throwable cause) {
        super(cause);
    }

    public NotModifiedException(String message) {
        super(message);
    }

}
