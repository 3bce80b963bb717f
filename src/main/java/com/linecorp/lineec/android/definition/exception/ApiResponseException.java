/*
 * Unchecked exception pairing a message with an integer code that getCode returns unchanged.
 */
package com.linecorp.lineec.android.definition.exception;

public class ApiResponseException extends RuntimeException {

    private static final long serialVersionUID = -2313383351817384842L;

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private final int code;

    public ApiResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
