/*
 * Unchecked exception for broken preconditions, with static checks that throw it when a condition
 * is false or a reference is null.
 */
package jp.quatenex.android.common.exception;

public class AssertException extends RuntimeException {
    private static final long serialVersionUID = 3981783931694393096L;

    public AssertException(String detailMessage) {
        super(detailMessage);
    }

    public AssertException() {
    }

    public AssertException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Throws with no message, so only the stack trace shows which check failed.
     */
    public static void assertTrue(boolean exp) {
        if (!exp) {
            throw new AssertException();
        }
    }

    public static void assertNotNull(Object object) {
        if (object == null) {
            throw new AssertException();
        }
    }

    /**
     * Same null check as above, but the exception carries the given message.
     */
    public static void assertNotNull(String message, Object object) {
        if (object == null) {
            throw new AssertException(message);
        }
    }

}
