/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.linecorp.lineec.android.definition.exception;

public class AccessCancelException extends RuntimeException {

    private static final long serialVersionUID = -7481426710772557872L;

    public AccessCancelException(String message) {
        super(message);
    }

}
