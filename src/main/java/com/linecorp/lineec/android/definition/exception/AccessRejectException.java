/*
 * Unchecked exception built from a message alone; it adds no fields beyond RuntimeException.
 */
package com.linecorp.lineec.android.definition.exception;

public class AccessRejectException extends RuntimeException {

    private static final long serialVersionUID = -7481426710772557872L;

    public AccessRejectException(String message) {
        super(message);
    }

}
