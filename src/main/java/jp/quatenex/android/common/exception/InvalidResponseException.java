/*
 * Unchecked exception for unusable server responses; ProgressAsyncTask reports it, and its
 * subclass InvalidStatusCodeException, as "Server error". The static checks throw it without a
 * message on null or false.
 */
package jp.quatenex.android.common.exception;

public class InvalidResponseException extends RuntimeException {
    private static final long serialVersionUID = 5132279857966195981L;

    public InvalidResponseException() {
    }

    public InvalidResponseException(Throwable throwable) {
        super(throwable);
    }

    public InvalidResponseException(String detailMessage) {
        super(detailMessage);
    }

    public InvalidResponseException(String detailMessage,
            Throwable throwable) {
        super(detailMessage, throwable);
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new InvalidResponseException();
        }
    }

    public static void checkTrue(boolean exp) {
        if (!exp) {
            throw new InvalidResponseException();
        }
    }
}
