/*
 * Unchecked exception for broken assumptions, with two static checks that throw it without a
 * message.
 */
package com.linecorp.lineec.android.definition.exception;

public class AssertException extends RuntimeException {

    private static final long serialVersionUID = 3981783931694393096L;

    public AssertException() {
        super();
    }

    public AssertException(String message) {
        super(message);
    }

    public AssertException(Throwable cause) {
        super(cause);
    }

    /**
     * assertNotNull(null) throws; any non-null value returns normally. assertTrue likewise throws
     * only on false.
     */
    public static void assertNotNull(Object value) {
        if (value == null) {
            throw new AssertException();
        }
    }

    public static void assertTrue(boolean value) {
        if (!value) {
            throw new AssertException();
        }
    }
}
