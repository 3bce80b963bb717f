/*
 * Variant of ApiAccess for external servers described by ExternalApiParam. It keeps the same try,
 * result-or-fail, finally sequence and the same cancel and owner checks. It differs in four ways:
 * the etag comes from the param and is never stored, no channel access token is requested,
 * ExternalApiResponseHandler handles the reply, and there is no token refresh. The result is a
 * plain Object, not a Response.
 */
package com.linecorp.lineec.android.data.access.http.api;

import com.google.api.client.http.HttpResponse;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.base.util.JavaUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.DataParam;
import com.linecorp.lineec.android.definition.exception.AccessCancelException;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import java.io.IOException;
import java.util.concurrent.Executor;

import unnamed.ExternalApiResponseHandler;

/**
 * Access class of external API servers<br/>
 * Uses Google HttpClient library to access<br/>
 * <br/>
 * 
 * @see DataAccess
 * @see ExternalApiParam
 */
public class ExternalApiAccess extends ApiAccess {

    public static final String TAG = "ApiAccess";

    public static final LecLog.Loggable LOGGER = LecLog.newLogger("ApiAccess");

    public ExternalApiAccess() {
        super(ExecutorPool.NETWORK);
    }

    public ExternalApiAccess(final Executor executor) {
        super(executor);
    }

    @Override
    public void operate(final DataParam param, final DataProvider.OnResultListener callback) {
        operate(param, callback, false);
    }

    @Override
    public void operate(final DataParam param,
            final DataProvider.OnResultListener callback, final boolean calledMethodFlag) {
        // An ApiParam is rejected here as well; only ExternalApiParam is accepted.
        if (!(param instanceof ExternalApiParam)) {
            throw new IllegalArgumentException("Wrong arguments were passed.");
        }
        final ExternalApiParam apiParam = (ExternalApiParam) param;
        // Calls the ExternalApiParam overload of isOwnerDestroyed, since the parameter's static
        // type selects it.
        if (isOwnerDestroyed(apiParam)) {
            return;
        }

        setRunning(true);

        if (!calledMethodFlag) {
            postOnTry(callback, apiParam);
        }
        Object result = null;
        Exception e = null;
        try {
            // The false fills the needChannelAccessToken position that ApiAccess takes from its
            // param.
            result = GoogleHttpClient.getInstance().send(apiParam.httpMethod, apiParam.url,
                    apiParam.cacheControl, apiParam.etag, apiParam.actionUnique,
                    apiParam.contentType, false,
                    apiParam.headers, apiParam.content,
                    new ExternalApiResponseHandler(apiParam), this);

            // As in ApiAccess, a cancel or destroyed owner after the send discards the result and
            // is reported as a fail.
            if (isCanceled() || isOwnerDestroyed(apiParam)) {
                result = null;
                throw new AccessCancelException("ApiAccess canceled.");
            }

        } catch (final Exception exception) {
            // Every failure is logged and eaten, including not-modified and token errors, and then
            // reported as a fail.
            JavaUtils.log(TAG, "fail {0} {1}",
                    apiParam.httpMethod, apiParam.url);
            JavaUtils.eat(exception);
            e = exception;
        }

        if (result != null) {
            postOnResult(callback, result, apiParam);
        } else {
            postOnFail(callback, e, apiParam);
        }
        postOnFinally(callback, param);
        setRunning(false);
    }

    @Override
    public void postOnFinally(final DataProvider.OnResultListener callback,
            final DataParam param) {
        // Release google http client
        GoogleHttpClient.flush();
        super.postOnFinally(callback, param);
    }

    // invalid when owner is destroyed
    @Override
    public boolean isInvalid(final DataParam param) {
        // A parameter that is not an ExternalApiParam throws ClassCastException.
        return isOwnerDestroyed((ExternalApiParam) param);
    }

    /**
     * Unlike ApiAccess, it does not check the fragment's activity, only the fragment itself and
     * the explicit activity.
     */
    protected boolean isOwnerDestroyed(final ExternalApiParam param) {
        return (param.fragment != null && param.fragment.isFragmentDestroyed()) || (param.activity != null && param.activity.isActivityDestroyed());
    }

    /**
     * Always parses the whole body with parseAs; there is no token-by-token path here.
     */
    public static Object parseStreamingResponse(HttpResponse httpResponse, Class responseClass) throws IOException {
        return httpResponse.parseAs(responseClass);
    }
}
