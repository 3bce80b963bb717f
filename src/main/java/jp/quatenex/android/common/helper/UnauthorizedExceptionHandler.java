/*
 * Implemented by a Context that reacts when background work raised UnauthorizedException.
 */
package jp.quatenex.android.common.helper;

public interface UnauthorizedExceptionHandler {
    void onUnauthorizedException();
}
