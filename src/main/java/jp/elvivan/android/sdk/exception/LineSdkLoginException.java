/*
 * Checked login failure that carries the kind of error and a numeric detail.
 */
package jp.elvivan.android.sdk.exception;

/**
 * ログイン失敗を表す例外。detailCodeは認証結果のコードなど、失敗の詳細。
 */
public class LineSdkLoginException extends Exception {

    private static final long serialVersionUID = 1L;

    public final LineSdkLoginError error;

    public final int detailCode;

    /**
     * The message shows both values; for example, LOGIN_STATE_EXPIRED with -1 gives
     * "LOGIN_STATE_EXPIRED (-1)".
     */
    public LineSdkLoginException(LineSdkLoginError error, int detailCode) {
        super(error + " (" + detailCode + ")");
        this.error = error;
        this.detailCode = detailCode;
    }

    /**
     * With a cause, the detail code is always -1.
     */
    public LineSdkLoginException(LineSdkLoginError error, Throwable cause) {
        super(String.valueOf(error), cause);
        this.error = error;
        this.detailCode = -1;
    }
}
