/*
 * Signals a status code other than the expected one and keeps the received code in actualCode.
 */
package jp.quatenex.android.common.exception;

/**
 * サーバーステータスコードが想定外の場合のException
 */
public class InvalidStatusCodeException extends InvalidResponseException {

    private static final long serialVersionUID = 4229023735872887352L;

    /**
     * Stays 0 when the message-only constructor is used.
     */
    public int actualCode;

    public InvalidStatusCodeException(String message) {
        super(message);
    }

    public InvalidStatusCodeException(String message, int actualCode) {
        super(message);
        this.actualCode = actualCode;
    }

    /**
     * For example, expected 200 and actual 404 throws with the message "expected : 200, actual :
     * 404" and actualCode 404.
     */
    public static void checkEquals(int expected, int actual) {
        if (expected != actual) {
            throw new InvalidStatusCodeException(String.format("expected : %d, actual : %d", expected,
                    actual), actual);
        }
    }
}
