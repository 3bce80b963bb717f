/*
 * Minimal HTTP client facade: execute a request, clean up pooled connections periodically, and
 * shut everything down.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

public interface HttpClientWrapper {

    void gc();

    HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException;

    void shutdown();

}
