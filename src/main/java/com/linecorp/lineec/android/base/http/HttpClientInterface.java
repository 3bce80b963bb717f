/*
 * Contract for sending one HTTP request with caching headers, an optional token, a body and
 * cancellation, returning what the response listener produced.
 */
package com.linecorp.lineec.android.base.http;

import java.util.Map;

public interface HttpClientInterface {
    public Object send(String httpMethod, String url, String cacheControl, String ifNoneMatch, String ifModifiedSince,
                       String contentType, boolean appendToken, Map<String, String> headers,
                       Object body, HttpClientInterface$OnHttpResponseListener onHttpResponse, Cancelable cancelable) throws Exception;
}
