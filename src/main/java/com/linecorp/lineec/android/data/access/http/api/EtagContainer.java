/*
 * Per-URL etag store that ApiAccess reads before a request and writes after a success.
 */
package com.linecorp.lineec.android.data.access.http.api;

public interface EtagContainer {

    public void setEtag(String url, String etag);

    public String getEtag(String url);

}
