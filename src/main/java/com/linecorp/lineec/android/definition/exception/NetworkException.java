/*
 * Unchecked exception created either empty or wrapping a cause, with no message-only constructor.
 */
package com.linecorp.lineec.android.definition.exception;

public class NetworkException extends RuntimeException {

    private static final long serialVersionUID = 9104455135040652100L;

    public NetworkException() {
        super();
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }

}
