/*
 * Apache HTTP request interceptor that throws before any request is sent when the calling thread
 * has set the AndroidHttpClient per-thread flag.
 */
package unnamed;

import jp.quatenex.gallery.android.image.AndroidHttpClient;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

public final class HttpBlockInterceptor implements HttpRequestInterceptor {
    public final void process(HttpRequest httpRequest, HttpContext httpContext) {
        // Treats a null or false flag as allowing the request; only an explicit TRUE blocks it.
        if (Boolean.TRUE.equals(AndroidHttpClient.perThreadFlag.get())) {
            throw new RuntimeException("This thread forbids HTTP requests");
        }
    }
}
