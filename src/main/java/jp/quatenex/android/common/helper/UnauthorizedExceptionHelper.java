/*
 * Hands an UnauthorizedException to the Context when that Context implements
 * UnauthorizedExceptionHandler.
 */
package jp.quatenex.android.common.helper;

import android.content.Context;

import jp.quatenex.android.common.exception.UnauthorizedException;

public class UnauthorizedExceptionHelper {

    /**
     * @return true if UnauthorizedException handled.
     */
    public static boolean processIfExceptionRaised(Exception exception, Context context) {
        boolean ret = false;

        // Returns false for a null exception, any other exception, or a Context that is not a
        // handler, so the caller goes on with its normal handling.
        if (exception instanceof UnauthorizedException) {
            if (context instanceof UnauthorizedExceptionHandler) {
                UnauthorizedExceptionHandler handler = (UnauthorizedExceptionHandler) context;
                handler.onUnauthorizedException();
                ret = true;
            }
        }

        return ret;
    }
}
