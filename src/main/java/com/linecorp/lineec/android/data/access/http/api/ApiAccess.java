/*
 * Sends requests to the API server through GoogleHttpClient on the NETWORK pool, turns each reply
 * into a Response model, and reports to the listener. operate does nothing if the owning fragment
 * or activity is already destroyed. Otherwise it posts try and sends the request with any etag
 * stored for the URL. A cancel or a destroyed owner after the send turns into an
 * AccessCancelException. On success it stores the new etag, then posts result or fail and finally.
 * An expired user access token error goes to a token refresh instead of a fail, unless
 * calledMethodFlag is set. The static helpers parse an HttpResponse, reading streaming subtypes
 * token by token with Jackson.
 */
package com.linecorp.lineec.android.data.access.http.api;

import android.support.v4.app.FragmentActivity;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpResponse;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.base.util.JavaUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.DataAccess;
import com.linecorp.lineec.android.data.access.DataParam;
import com.linecorp.lineec.android.data.model.Response;
import com.linecorp.lineec.android.data.model.StreamingResponse;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.definition.exception.AccessCancelException;
import com.linecorp.lineec.android.definition.exception.ApiResponseException;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import jp.quatenex.android.common.exception.InvalidResponseException;
import jp.quatenex.line.android.common.lib.api.helper.JacksonPopulatable;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

import unnamed.AccessTokenCallback;
import unnamed.OperateCallback;
import unnamed.ApiResponseHandler;

/**
 * Access class of the API server<br/>
 * Uses Google HttpClient library to access<br/>
 * <br/>
 * 
 * @see DataAccess
 * @see ApiParam
 */
public class ApiAccess extends DataAccess {

    public static final LecLog.Loggable LOGGER = LecLog.newLogger("ApiAccess");

    public static final String TAG = "ApiAccess";

    /**
     * May be null through the three-argument constructor; both the etag read and the etag write
     * check for that.
     */
    private final EtagContainer etagContainer;

    public ApiAccess() {
        this(ExecutorPool.NETWORK);
    }
    
    public ApiAccess(final Executor executor) {
        // By default etags persist in shared preferences through LecEtagContainer.
        this(executor, new LecEtagContainer());
    }

    public ApiAccess(final Executor executor, final EtagContainer etagContainer) {
        super(executor);
        this.etagContainer = etagContainer;
    }

    @Override
    public void operate(final DataParam param, final DataProvider.OnResultListener callback) {
        // The listener-facing entry point always runs as a first pass, with calledMethodFlag
        // false.
        operate(param, callback, false);
    }

    public void operate(final DataParam param,
            final DataProvider.OnResultListener callback, final boolean calledMethodFlag) {
        if (!(param instanceof ApiParam)) {
            throw new IllegalArgumentException("Wrong arguments were passed.");
        }
        final ApiParam apiParam = (ApiParam) param;
        // A destroyed owner returns before any callback is posted and before the running flag is
        // set.
        if (isOwnerDestroyed(apiParam)) {
            return;
        }

        setRunning(true);

        // When calledMethodFlag is true, try is not posted again and the token-expiry branch below
        // is skipped.
        if (!calledMethodFlag) {
            postOnTry(callback, apiParam);
        }

        // Stays empty unless the param asks for etags and a container exists; then it holds the
        // stored value for this exact URL.
        String etag = "";
        if (apiParam.useEtag && etagContainer != null) {
            etag = etagContainer.getEtag(apiParam.url);
        }

        Response result = null;
        Exception e = null;
        try {
            // The client gets this object as a Cancelable and uses ApiResponseHandler to build the
            // reply, which is cast to Response here.
            result = (Response) GoogleHttpClient.getInstance().send(apiParam.httpMethod, apiParam.url,
                    apiParam.cacheControl, etag, apiParam.actionUnique, apiParam.contentType,
                    apiParam.needChannelAccessToken, apiParam.headers, apiParam.content,
                    new ApiResponseHandler(apiParam), this);

            // A cancel or owner destruction during the send drops the result and throws, so the
            // catch below reports it as a fail.
            if (isCanceled() || isOwnerDestroyed(apiParam)) {
                result = null;
                throw new AccessCancelException("ApiAccess canceled.");
            }

        } catch (final Exception exception) {
            e = exception;
            
            // Only on a first pass: the API error code maps to an ErrorType, and
            // USER_ACCESS_TOKEN_EXPIRED starts requestRefreshToken and returns. Reporting is then
            // left to the callback passed to LoginFacade, so no fail or finally is posted here.
            if (!calledMethodFlag && e instanceof ApiResponseException) {
                final ApiResponseException apiException = (ApiResponseException) e;
                final ErrorType errorType = ErrorType.get(apiException.getCode());

                if (errorType == ErrorType.USER_ACCESS_TOKEN_EXPIRED) {
                    requestRefreshToken(apiParam, callback, e);
                    return;
                }
            }

            JavaUtils.log(TAG, "fail {0} {1}",
                    apiParam.httpMethod, apiParam.url);

            // Not-modified exceptions skip JavaUtils.eat but still reach the listener as a fail
            // with e.
            if (!ExceptionHelper.isNotModifiedException(e)) {
                JavaUtils.eat(e);
            }
        }

        // The etag is saved only after a success, keyed by the full URL; its value comes from
        // parseResponse.
        if (result != null) {
            if (apiParam.useEtag && etagContainer != null) {
                etagContainer.setEtag(apiParam.url, result.etag);
            }
            postOnResult(callback, result, apiParam);
        } else {
            postOnFail(callback, e, apiParam);
        }
        postOnFinally(callback, param);
        setRunning(false);
    }

    /**
     * Flushes the shared GoogleHttpClient before each finally notification is posted.
     */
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
        // A parameter that is not an ApiParam throws ClassCastException here.
        return isOwnerDestroyed((ApiParam) param);
    }

    protected void requestRefreshToken(final ApiParam param,
            final DataProvider.OnResultListener callback, final Exception e) {
        // Passes this access, the param, the listener and the original exception to
        // AccessTokenCallback, which receives the result of LoginFacade.getMyProfile.
        LoginFacade.getMyProfile(new AccessTokenCallback(this, param, callback, e));
    }

    public void requestAccessToken(final ApiParam param,
            final DataProvider.OnResultListener callback, final Exception e) {
        LoginFacade.requestAccessToken(new OperateCallback(this, param, callback, e));
    }

    /**
     * Destroyed means: the fragment is destroyed, or the fragment's activity is a
     * BaseFragmentActivity that is destroyed, or the explicit activity is destroyed. A fragment
     * with no activity fails the instanceof test and passes.
     */
    protected boolean isOwnerDestroyed(final ApiParam param) {
        if (param.fragment != null) {
            if (param.fragment.isFragmentDestroyed()) {
                return true;
            }
            
            final FragmentActivity activity = param.fragment.getActivity();
            if (activity instanceof BaseFragmentActivity && ((BaseFragmentActivity) activity).isActivityDestroyed()) {
                return true;
            }
        }
        
        if (param.activity != null) {
            return param.activity.isActivityDestroyed();
        }

        return false;
    }

    /**
     * Expects one top-level object whose keys may only be "result" (an object or array, filled
     * through JacksonPopulatable) and "error" (an object). For example {"result":[...]}
     * instantiates the result and populates it from the array. Any other key or token type, and
     * any Jackson parse or IO error, becomes InvalidResponseException.
     */
    private static Response<?> parseStreamingResponse(HttpResponse httpResponse, Class<? extends StreamingResponse<?>> responseClass)
            throws InstantiationException, IllegalAccessException {
        StreamingResponse<?> instance = responseClass.newInstance();

        JsonFactory factory = new JsonFactory();
        InputStream in = null;
        try {
            in = httpResponse.getContent();
            JsonParser jp = factory.createJsonParser(in);
            // Moves to the first token, which must open an object.
            jp.nextToken();
            if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
                throw new InvalidResponseException("Json format not matched");
            }
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                final String fieldName = jp.getCurrentName();
                // Moves from the field name to its value so the switch below sees the value's
                // token.
                jp.nextToken();
                if (fieldName.equals("result")) {
                    switch (jp.getCurrentToken()) {
                    case START_OBJECT:
                    case START_ARRAY:
                        instance.instantiateResult();
                        ((JacksonPopulatable) instance.result).populate(jp);
                        break;
                    default:
                        throw new InvalidResponseException("Unknown response format");
                    }
                } else if (fieldName.equals("error")) {
                    switch (jp.getCurrentToken()) {
                    case START_OBJECT:
                        instance.instantiateError();
                        instance.error.populate(jp);
                        break;
                    default:
                        throw new InvalidResponseException("Unknown response format");
                    }
                } else {
                    throw new InvalidResponseException("Unknown response format");
                }
            }
        } catch (JsonParseException e) {
            throw new InvalidResponseException(e);
        } catch (IOException e) {
            throw new InvalidResponseException(e);
        } finally {
            // The stream is closed on every path; an error on close is ignored so it cannot hide
            // the parse outcome.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
        return instance;
    }

    /**
     * Creates one instance of responseClass just to choose the route: StreamingResponse subtypes
     * go to the token parser, and all others go to HttpResponse.parseAs. The first value of the
     * "STag" header, or empty when there are no headers, becomes the model's etag.
     */
    public static Response parseResponse(HttpResponse response, Class responseClass) throws IOException, InstantiationException, IllegalAccessException {
        HttpHeaders headers = response.getHeaders();
        String etag = headers != null ?
                headers.getFirstHeaderStringValue("STag") :
                "";
        Response parsed = responseClass.newInstance() instanceof StreamingResponse? parseStreamingResponse(response, (Class)responseClass) : (Response)response.parseAs(responseClass);
        parsed.etag = etag;
        return parsed;
    }
}
