/*
 * Checked exception built from a message alone, so callers must declare or catch it.
 */
package com.linecorp.lineec.android.definition.exception;

public class IllegalBoundaryException extends Exception {

    private static final long serialVersionUID = -7481426710772557872L;

    public IllegalBoundaryException(String message) {
        super(message);
    }

}
