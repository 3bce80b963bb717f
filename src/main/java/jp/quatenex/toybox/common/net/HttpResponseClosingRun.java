/*
 * Runnable that closes a response stream and then consumes the response's content, so the cleanup
 * can be deferred or scheduled. Both references are dropped once it has run.
 */
package jp.quatenex.toybox.common.net;

import java.io.InputStream;

import jp.quatenex.toybox.common.io.IOUtils;

import org.apache.http.HttpResponse;

public final class HttpResponseClosingRun implements Runnable {

    private InputStream stream;
    private HttpResponse response;

    public HttpResponseClosingRun(InputStream stream, HttpResponse response) {
        this.stream = stream;
        this.response = response;
    }

    @Override
    public final void run() {
        IOUtils.close(stream);
        stream = null;

        HttpClientUtils.consumeContent(response);
        response = null;
    }

}
