/*
 * Request interceptor, shared as one eagerly built instance, that makes each request advertise
 * gzip in Accept-Encoding. HttpClientPool registers it on every client it creates.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;

import jp.quatenex.toybox.common.lang.StringBuilderPool;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

public final class GzipHttpRequestInterceptor implements HttpRequestInterceptor {

    private final static GzipHttpRequestInterceptor instance;

    static {
        instance = new GzipHttpRequestInterceptor();
    }

    // private constructor
    private GzipHttpRequestInterceptor() {
    }

    public static GzipHttpRequestInterceptor getInstance() {
        return instance;
    }

    @Override
    public final void process(HttpRequest request, HttpContext context)
            throws HttpException, IOException {
        if (request.containsHeader("Accept-Encoding")) {
            final Header header = request.getFirstHeader("Accept-Encoding");
            // Only the first header is checked, with a case-sensitive substring test. So "deflate"
            // becomes "deflate, gzip" while "gzip;q=0" is left alone.
            if (header.getValue().indexOf("gzip") < 0) { // not contains gzip
                StringBuilder buff = StringBuilderPool.getInstance().acquire();
                buff.append(header.getValue()).append(',').append(' ').append("gzip");
                // setHeader replaces the header instead of adding a second one. The builder goes
                // back to the pool only after toString has produced the value.
                request.setHeader("Accept-Encoding", buff.toString());
                StringBuilderPool.getInstance().release(buff);
            }
        } else { // not contains Accept-Encoding header
            request.addHeader("Accept-Encoding", "gzip");
        }
    }

}
