/*
 * Marks an unauthenticated user; ErrorAwareProgressAsyncTask routes it to an
 * UnauthorizedExceptionHandler.
 */
package jp.quatenex.android.common.exception;

/**
 * ユーザ未認証の場合に投げられるException
 */
public class UnauthorizedException extends RuntimeException {
    private static final long serialVersionUID = -7722012410239683164L;
}
