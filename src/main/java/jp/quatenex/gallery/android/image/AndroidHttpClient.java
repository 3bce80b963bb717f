/*
 * Builds HttpClient instances with 20-second timeouts, no stale checking, no redirect following, a
 * settable user agent and HTTP/HTTPS schemes, then forwards every HttpClient call to a
 * DelegateHttpClient. All instances share one ThreadSafeClientConnManager, created lazily under
 * connManagerLock by the first newInstance call; later calls reuse it. close releases only expired
 * connections and leaves the shared manager running. perThreadFlag and requestInterceptor are
 * public statics that this class never reads.
 */
package jp.quatenex.gallery.android.image;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

import unnamed.DelegateHttpClient;
import unnamed.HttpBlockInterceptor;

public final class AndroidHttpClient implements HttpClient {

    /**
     * Used by the no-argument newInstance; setUserAgent affects only instances created afterwards.
     */
    private static String userAgent = "Android";

    public static void setUserAgent(String userAgent) {
        AndroidHttpClient.userAgent = userAgent;
    }

    public static AndroidHttpClient newInstance() {
        return newInstance(userAgent);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        final HttpParams params = new BasicHttpParams();

        // Turn off stale checking.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        // Connection and socket timeout of 20 seconds.
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        try {
            // The IncompatibleClassChangeError is caught and logged, so a client is still built,
            // without the buffer size, when this call cannot link at runtime.
            HttpConnectionParams.setSocketBufferSize(params, 8192);
        } catch (IncompatibleClassChangeError error) {
            ImageLogger.warn(error);
        }

        // Don't handle redirects -- return them to the caller.
        HttpClientParams.setRedirecting(params, false);

        // Set the specified user agent and register standard protocols.
        HttpProtocolParams.setUserAgent(params, userAgent);
        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(
                new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // Only the first caller's params and scheme registry configure the manager; each client
        // still keeps its own params, so user agents can differ per instance while connections are
        // pooled.
        synchronized (connManagerLock) {
            if (connectionManager == null) {
                connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
            }
        }

        return new AndroidHttpClient(connectionManager, params);
    }

    /**
     * Shared by every instance and never shut down by this class.
     */
    static ClientConnectionManager connectionManager;
    static Object connManagerLock = new Object();

    /**
     * Holds a separate value per thread; this class neither sets nor reads it.
     */
    public static ThreadLocal<Boolean> perThreadFlag = new ThreadLocal<Boolean>();

    /**
     * Public and replaceable; not used within this class.
     */
    public static HttpRequestInterceptor requestInterceptor = new HttpBlockInterceptor();

    private final HttpClient delegate;

    private AndroidHttpClient(ClientConnectionManager ccm, HttpParams params) {
        // The delegate receives this wrapper along with the shared manager and this instance's
        // params.
        delegate = new DelegateHttpClient(this, ccm, params);
    }

    /**
     * Leaves the shared connection manager running, since other instances use it; only expired
     * connections are closed.
     */
    public final void close() {
        getConnectionManager().closeExpiredConnections();
    }

    public final HttpParams getParams() {
        return delegate.getParams();
    }

    public final ClientConnectionManager getConnectionManager() {
        return delegate.getConnectionManager();
    }

    /**
     * Each execute overload passes its arguments unchanged to the delegate.
     */
    public final HttpResponse execute(HttpUriRequest request) throws IOException {
        return delegate.execute(request);
    }

    public final HttpResponse execute(HttpUriRequest request, HttpContext context)
            throws IOException {
        return delegate.execute(request, context);
    }

    public final HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {
        return delegate.execute(target, request);
    }

    public final HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context)
            throws IOException {
        return delegate.execute(target, request, context);
    }

    public final <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler)
            throws IOException {
        return delegate.execute(request, responseHandler);
    }

    public final <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler,
            HttpContext context)
            throws IOException {
        return delegate.execute(request, responseHandler, context);
    }

    public final <T> T execute(HttpHost target, HttpRequest request,
            ResponseHandler<? extends T> responseHandler)
            throws IOException {
        return delegate.execute(target, request, responseHandler);
    }

    public final <T> T execute(HttpHost target, HttpRequest request,
            ResponseHandler<? extends T> responseHandler, HttpContext context)
            throws IOException {
        return delegate.execute(target, request, responseHandler, context);
    }

}
