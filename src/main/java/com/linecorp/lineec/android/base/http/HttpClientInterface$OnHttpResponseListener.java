/*
 * Converts a response into send's return value; GoogleHttpClient passes its HttpResponse.
 */
package com.linecorp.lineec.android.base.http;

public interface HttpClientInterface$OnHttpResponseListener {
    public Object onResponse(Object object) throws Exception;
}
