/*
 * Sends HTTP requests through the Google HTTP client library and turns each response into a result
 * through a listener the caller supplies. send wraps the body, asks buildRequest for a request
 * with ten-second timeouts, attaches headers from buildHeaders, executes it, and releases any
 * response in a finally block. The transport, request factory and Jackson JSON factory are static,
 * built once on class load and shared by every instance, including the one getInstance returns.
 * The JSON string helpers use that same factory.
 */
package com.linecorp.lineec.android.base.http;

import com.linecorp.lineec.android.R;

import android.text.TextUtils;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson.JacksonFactory;
import com.linecorp.lineec.android.base.util.JavaUtils;
import com.linecorp.lineec.android.base.util.PlatformUtils;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.ApiRequestHeaderHelper;
import com.linecorp.lineec.android.util.LecLog;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import unnamed.AlwaysRetryHandler;
import unnamed.GoogleHttpClientHolder;
import unnamed.JsonParserInitializer;

public class GoogleHttpClient implements HttpClientInterface {

    public static final String TAG = "GoogleHttpClient";

    public static final String STAG = "STag";
    public static final String IF_NONE_MATCH = "IF-None-Match";

    private static final HttpTransport httpTransport;
    private static final JsonFactory jsonFactory;
    private static volatile HttpRequestFactory requestFactory;

    static {
        httpTransport = AndroidHttp.newCompatibleTransport();
        jsonFactory = new JacksonFactory();
        // The library calls JsonParserInitializer on every request this factory builds.
        requestFactory = httpTransport.createRequestFactory(new JsonParserInitializer());
    }

    // lets the instance holder create the singleton
    public GoogleHttpClient(byte marker) {
        this();
    }

    public static JsonFactory getJsonFactory() {
        return jsonFactory;
    }

    public static GoogleHttpClient getInstance() {
        return GoogleHttpClientHolder.getInstance();
    }

    private GoogleHttpClient() {
    }

    public static void flush() {
        // noop
    }

    /**
     * Returns null, without throwing, when no request can be built or the Cancelable reports
     * cancellation. Otherwise it returns the listener's result, or null when there is no listener.
     * Error status codes throw because of setThrowExceptionOnExecuteError, so in that case the
     * listener never runs.
     */
    @Override
    public Object send(String httpMethod, String url, String cacheControl, String ifNoneMatch,
                              String ifModifiedSince, String contentType, boolean appendToken, Map<String, String> headers,
                              Object body, HttpClientInterface$OnHttpResponseListener onHttpResponse, Cancelable cancelable) throws Exception {

        HttpContent content = null;
        // A null body sends no content; an HttpContent is sent as is, and any other object becomes
        // JSON through the shared Jackson factory.
        if (body != null) {
            if (body instanceof HttpContent) {
                content = (HttpContent) body;
            } else {
                content = new JsonHttpContent(jsonFactory, body);
            }
        }

        HttpRequest httpRequest = buildRequest(httpMethod, url, content);
        if (httpRequest == null) {
            return null;
        }

        LecLog.d("url : " + url);
        final HttpHeaders httpHeaders = buildHeaders(cacheControl, ifNoneMatch, ifModifiedSince, contentType, appendToken, headers);
        httpRequest.setHeaders(httpHeaders);

        // When a header named connection was set, the read timeout rises from the default 10 000
        // ms to 1000 * 60 = 60 000 ms.
        if (httpHeaders.containsKey("connection")) {
            httpRequest.setReadTimeout(1000 * 60);
        }

        Object returnValue = null;
        HttpResponse httpResponse = null;
        try {
            // Three retries, with AlwaysRetryHandler as the IOException handler, apply only to
            // POST and PUT, and only when isIceCreamSandwichOrHigher() is true.
            if (PlatformUtils.isIceCreamSandwichOrHigher()) {
                if ("POST".equals(httpMethod) || "PUT".equals(httpMethod)) {
                    httpRequest.setNumberOfRetries(3);
                    httpRequest.setIOExceptionHandler(new AlwaysRetryHandler(this));
                }
            }

            LecLog.d("SEND HEADERS");
            for (Map.Entry<String, Object> entry : httpHeaders.entrySet()) {
                LecLog.d("{0}={1}", entry.getKey(), entry.getValue());
            }

            // Checked before the network call, so a request cancelled during setup is never sent.
            if (cancelable != null && cancelable.isCanceled()) {
                return null;
            }

            httpRequest.setThrowExceptionOnExecuteError(true);
            httpResponse = httpRequest.execute();
            // Cancellation during execution discards the response: null is returned, and the
            // finally block still closes and disconnects it.
            if (cancelable != null && cancelable.isCanceled()) {
                return null;
            }

            if (onHttpResponse != null) {
                returnValue = onHttpResponse.onResponse(httpResponse);
            }

        } finally {
            // httpResponse is still null if execute threw, so nothing is released in that case. A
            // disconnect IOException is swallowed so it cannot replace the result or a pending
            // exception.
            if (httpResponse != null) {
                JavaUtils.close(httpResponse.getContent());
                try {
                    httpResponse.disconnect();
                } catch (IOException e) {
                    JavaUtils.eat(e);
                }
            }
        }
        return returnValue;
    }

    /**
     * The channel token is added only when append_token is true and LoginFacade reports a login,
     * while the unique key is added every time. That combined map is copied last, so its entries
     * replace any header of the same name set above.
     */
    private static HttpHeaders buildHeaders(String cacheControl, String ifNoneMatch, String ifModifiedSince,
                                            String contentType, boolean append_token, Map<String, String> headers) {
        Map<String, String> attachedHeaders = null;
        if (append_token && LoginFacade.isLogined()) {
            headers = ApiRequestHeaderHelper.appendDefaultChannelToken(headers);
        }
        attachedHeaders = ApiRequestHeaderHelper.appendDefaultUniqueKey(headers);

        final HttpHeaders httpHeaders = new HttpHeaders().setUserAgent(Environments.getUserAgent());
        if (!TextUtils.isEmpty(cacheControl)) {
            httpHeaders.setCacheControl(cacheControl);
        }

        if (!TextUtils.isEmpty(ifNoneMatch)) {
            // The same value is stored as the ETag and as a one-element list under IF_NONE_MATCH.
            httpHeaders.setETag(ifNoneMatch);
            httpHeaders.set(IF_NONE_MATCH,
                    Arrays.asList(ifNoneMatch));
        }

        // If-Modified-Since is not sent
        TextUtils.isEmpty(ifModifiedSince);

        if (!TextUtils.isEmpty(contentType)) {
            httpHeaders.setContentType(contentType);
        }

        if (attachedHeaders != null) {
            for (final Map.Entry<String, String> entry : attachedHeaders.entrySet()) {
                httpHeaders.set(entry.getKey(), entry.getValue());
            }
        }
        return httpHeaders;
    }

    /**
     * Returns null rather than throwing when GenericUrl rejects the URL or the factory throws
     * IOException; send passes that on as a null result. Both timeouts start at 1000 * 10 = 10 000
     * ms.
     */
    private static HttpRequest buildRequest(String httpMethod, String url, HttpContent content) {

        GenericUrl genericUrl = null;
        try {
            genericUrl = new GenericUrl(url);
        } catch (Exception e) {
            JavaUtils.eat(e);
        }
        if (genericUrl == null) {
            return null;
        }

        HttpRequest httpRequest = null;
        try {
            httpRequest = requestFactory.buildRequest(httpMethod, genericUrl, content);
        } catch (IOException e) {
            JavaUtils.eat(e);
        }
        if (httpRequest == null) {
            return null;
        }

        httpRequest.setConnectTimeout(1000 * 10);
        httpRequest.setReadTimeout(1000 * 10);

        // send the user agent without the library's suffix
        httpRequest.setSuppressUserAgentSuffix(true);
        return httpRequest;
    }

    /**
     * Both JSON helpers use the shared Jackson factory and throw IOException on malformed input or
     * a serialization failure.
     */
    public static <T> T fromJsonString(String jsonString, Class<T> resultClass) throws IOException {
        return jsonFactory.fromString(jsonString, resultClass);
    }

    public static String toJsonString(Object instance) throws IOException {
        return jsonFactory.toString(instance);
    }
}
