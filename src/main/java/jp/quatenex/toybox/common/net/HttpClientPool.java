/*
 * Lazily builds a single DefaultHttpClient on a thread-safe connection manager and counts how many
 * callers hold it. A gc pass runs at most once a minute. It closes expired connections while the
 * client is borrowed, and otherwise shuts the client down so the next borrow rebuilds it.
 * Connection parameters are built once in a static cache and cloned per client, and subclasses may
 * adjust the clone in modifyHttpParams.
 */
package jp.quatenex.toybox.common.net;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientPool {

    /**
     * Milliseconds: 15 seconds to connect and 40 seconds of read inactivity.
     */
    protected static final int DEFAULT_CONNECTION_TIMEOUT = 15000;
    protected static final int DEFAULT_SOCKET_TIMEOUT = 40000;
    /**
     * Shared by every pool and built on first use, then cloned for each new client.
     */
    private static volatile BasicHttpParams cachedParams;

    protected DefaultHttpClient client;
    protected final Object lock = new Object();
    /**
     * Guarded by lock; borrowClient raises it and returnClient lowers it only for the current
     * client.
     */
    protected int borrowCount = 0;
    /**
     * Time of the last gc pass. It starts at zero, so the first gc call always does work.
     */
    protected volatile long timestamp;

    protected final HostnameKeptResolver resolver;

    /* constructor */

    public HttpClientPool(HostnameKeptResolver resolver) {
        this.resolver = resolver;
    }

    public HttpClientPool() {
        this(null);
    }

    /* public methods */

    public DefaultHttpClient borrowClient() {
        synchronized (lock) {
            if (client == null) {
                client = newHttpClient();
            }
            ++borrowCount;
            return client;
        }
    }

    public void gc() {
        final long now = System.currentTimeMillis();
        final long aliveMs = now - timestamp;
        // Example: with timestamp 50000, a call at 100000 sees 50 s elapsed and returns without
        // work. The timestamp is set before locking, so other callers in the same minute skip as
        // well.
        if (60000L < aliveMs) {
            timestamp = now;
            synchronized (lock) {
                if (client != null) {
                    // An outstanding borrow keeps the client alive and only expired connections
                    // are closed. With no borrows, the client is shut down and nulled, and the
                    // next borrowClient builds a fresh one.
                    if (0 < borrowCount) {
                        client.getConnectionManager().closeExpiredConnections();
                    } else {
                        client.getConnectionManager().shutdown();
                        client = null;
                    }
                }
            }
        }
    }

    public void returnClient(DefaultHttpClient freeClient) {
        synchronized (lock) {
            // A client from before a shutdown or rebuild does not change the count.
            if (client == freeClient) {
                --borrowCount;
            }
        }
    }

    public void shutdown() {
        synchronized (lock) {
            if (client != null) {
                client.getConnectionManager().shutdown();
                client = null;
            }
        }
    }

    /* protected methods */

    protected final BasicHttpParams getHttpParams() {
        if (cachedParams == null) {
            cachedParams = newDefaultHttpParams();
        }

        BasicHttpParams params;
        try {
            // Cloned so that one pool's modifyHttpParams changes never reach the shared cache.
            params = (BasicHttpParams) cachedParams.clone();
        } catch (CloneNotSupportedException e) {
            params = newDefaultHttpParams();
        }

        return modifyHttpParams(params);
    }

    protected BasicHttpParams modifyHttpParams(BasicHttpParams params) {
        return params;
    }

    protected BasicHttpParams newDefaultHttpParams() {
        BasicHttpParams params = new BasicHttpParams();
        // Stale checks and redirects are off, sockets use 8192-byte buffers, and each route gets
        // at most six connections.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, DEFAULT_CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, DEFAULT_SOCKET_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpClientParams.setRedirecting(params, false);

        // Set the maximum number of connections per route.
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(6));

        return params;
    }

    protected DefaultHttpClient newHttpClient() {
        final BasicHttpParams params = getHttpParams();
        final ClientConnectionManager manager = newClientConnectionManager(params);
        final DefaultHttpClient newClient = new DefaultHttpClient(manager, params);
        newClient.addRequestInterceptor(GzipHttpRequestInterceptor.getInstance());

        return newClient;
    }

    protected ClientConnectionManager newClientConnectionManager(HttpParams params) {
        final PlainSocketFactory plainFactory = PlainSocketFactory.getSocketFactory();
        // A null or delegate-less resolver yields the default SSL factory, which does no host
        // resolution.
        final FixedSSLSocketFactory sslFactory = FixedSSLSocketFactory.newInstance(this.resolver);
        final SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", plainFactory, 80));
        registry.register(new Scheme("https", sslFactory, 443));
        // A thread-safe manager is used because all concurrent borrowers share the one client.
        return new ThreadSafeClientConnManager(params, registry);
    }

}
