/*
 * Classifies Throwables from network and API calls: HTTP 304 responses, network failures, and API
 * errors mapped to ErrorType. getMessage turns an exception into user-facing text, preferring a
 * mapped local string, then the server's message, then generic network or unknown strings.
 */
package com.linecorp.lineec.android.helper;

import android.content.Context;

import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.HttpStatusCodes;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.definition.exception.ApiResponseException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * ExceptionHelper
 *
 */
public final class ExceptionHelper {
    public static boolean isNotModifiedException(Throwable e) {
        // True only for an HttpResponseException with status 304.
        return (e instanceof HttpResponseException && ((HttpResponseException) e).getStatusCode()==HttpStatusCodes.STATUS_CODE_NOT_MODIFIED);
    }

    public static boolean isNetworkException(Throwable e) {
        boolean result = false;

        // A null throwable gives false.
        if (e != null) {
            if (e instanceof UnknownHostException) {
                result = true;
            } else if (e instanceof SocketTimeoutException) {
                result = true;
            } else if (e instanceof HttpResponseException) {
                // Any HTTP error response other than 304 counts as a network failure.
                if (!isNotModifiedException(e)) {
                    result = true;
                } else {
                    result = false;
                }
            } else if (e instanceof SocketException) {
                result = true;
            } else if (e instanceof SSLException) {
                result = true;
            } else if (e instanceof ApiResponseException) {
                ErrorType errorType = getErrorType(e);
                if (errorType != null) {
                    switch (errorType) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns {@link com.linecorp.lineec.android.data.model.common.ServerError} created from {@code e} if possible, otherwise returns {@code null}.
     * {@code null} will returned when, for example, {@code e} is a network exception.
     */
    public static ServerError getServerError(Throwable e) {
        ServerError error = null;

        if (e instanceof ApiResponseException) {
            ApiResponseException ere = (ApiResponseException) e;
            // Any other type, network failures included, yields null.
            error = new ServerError();
            error.errorCode = ere.getCode();
            error.errorMessage = ere.getMessage();
        }

        return error;
    }

    /**
     * Returns {@link com.linecorp.lineec.android.data.type.ErrorType} mapped to {@code e}'s error code.
     * Returns {@code null} if {@link ErrorType} is not found or {@code e} does not have an error code.
     */
    public static ErrorType getErrorType(Throwable e) {
        ErrorType errorType = null;

        if (e instanceof ApiResponseException) {
            ApiResponseException ere = (ApiResponseException) e;

            // The code from the exception is looked up in ErrorType.
            errorType = ErrorType.get(ere.getCode());
        }
        return errorType;
    }

    public static String getMessage(Throwable e) {
        return getMessage(ApplicationKeeper.getApplication(), e);
    }

    public static String getMessage(Context context, Throwable e) {
        String message;

        // API errors are checked first, so they never fall through to the network or unknown
        // strings.
        if (e instanceof ApiResponseException) {
            ApiResponseException ere = (ApiResponseException) e;
            ErrorType errorType = getErrorType(ere);

            // A stringResId of 0 means no local text, so the server's message is shown instead.
            if (errorType != null && errorType.stringResId != 0) {
                message = ApplicationKeeper.getApplication().getString(errorType.stringResId);
            } else {
                //해당  API에러 코드가 없는경우는 서버로부터 받은 메세지를 그대로 뿌려준다.
                message = ere.getMessage();
            }
        } else if (isNetworkException(e)) {
            message = ApplicationKeeper.getApplication().getString(R.string.common_error_network);
        } else {
            message = ApplicationKeeper.getApplication().getString(R.string.common_error_unknown);
        }

        return message;
    }

    public static boolean isNeedLogout(ErrorType errorType) {
        if (errorType != null) {
            switch (errorType) {
            }
            return false;
        }
        return false;
    }
}
