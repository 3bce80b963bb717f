/*
 * Unchecked exception for connection failures; ProgressAsyncTask maps it to the message "Unable to
 * connect to network."
 */
package jp.quatenex.android.common.exception;

public class NetworkException extends RuntimeException {

    private static final long serialVersionUID = 9104455135040652100L;

    public NetworkException() {
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

}
