/*
 * Checked exception that carries the server's status, error code and message, and builds its text
 * from them.
 */
package jp.elvivan.android.sdk.exception;

/**
 * LINEのサーバがエラーを返した場合の例外。
 */
public class LineSdkApiException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * サーバが返したエラー。statusCodeはHTTPステータス。
     */
    public static final class ServerError {
        public final int statusCode;
        public final String errorCode;
        public final String message;

        public ServerError(int statusCode, String errorCode, String message) {
            this.statusCode = statusCode;
            this.errorCode = errorCode;
            this.message = message;
        }
    }

    public final ServerError serverError;

    public LineSdkApiException(ServerError serverError) {
        // The message is "status errorCode: message"; for example, ServerError(400, "bad", "x")
        // gives "400 bad: x". A null serverError throws NullPointerException here.
        super(serverError.statusCode + " " + serverError.errorCode + ": " + serverError.message);
        this.serverError = serverError;
    }
}
