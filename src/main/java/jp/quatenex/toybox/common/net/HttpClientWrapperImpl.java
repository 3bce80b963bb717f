/*
 * Implements the facade over one HttpClientPool. Each execute borrows the shared client, runs the
 * request and returns the client, while gc and shutdown pass straight to the pool.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientWrapperImpl implements HttpClientWrapper {

    protected HttpClientPool clientPool;

    public HttpClientWrapperImpl() {
        this(null);
    }

    public HttpClientWrapperImpl(HostnameKeptResolver resolver) {
        this.clientPool = new HttpClientPool(resolver);
    }

    @Override
    public void gc() {
        this.clientPool.gc();
    }

    @Override
    public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
        boolean gcRequired = false;
        DefaultHttpClient httpClient = null;
        try {
            httpClient = this.clientPool.borrowClient();
            return httpClient.execute(request);
        } catch (ClientProtocolException e) {
            throw e;
        } catch (ConnectTimeoutException e) {
            // Connect and read timeouts request a gc pass after the client is returned, which may
            // drop the client if no other borrow is outstanding. Other errors are only rethrown.
            gcRequired = true;
            throw e;
        } catch (SocketTimeoutException e) {
            gcRequired = true;
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            // The return happens in finally, before the caller reads the response body, so the
            // borrow count covers only execute calls still running.
            this.clientPool.returnClient(httpClient);
            if (gcRequired) {
                this.clientPool.gc();
            }
        }
    }

    @Override
    public void shutdown() {
        this.clientPool.shutdown();
    }
}
