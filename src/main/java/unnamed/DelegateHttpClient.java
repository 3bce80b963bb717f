/*
 * Builds the HTTP client that carries out AndroidHttpClient's requests, adding the shared static
 * request interceptor to each request's processing chain when one has been set.
 */
package unnamed;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;

import jp.quatenex.gallery.android.image.AndroidHttpClient;

/**
 * The DefaultHttpClient that AndroidHttpClient hands every call to; each request first passes
 * AndroidHttpClient.requestInterceptor.
 */
public final class DelegateHttpClient extends DefaultHttpClient {
    final AndroidHttpClient client;

    public DelegateHttpClient(AndroidHttpClient client, ClientConnectionManager ccm, HttpParams params) {
        super(ccm, params);
        this.client = client;
    }

    @Override
    protected final BasicHttpProcessor createHttpProcessor() {
        // Starting from the default chain keeps the standard interceptors, and the added one is
        // appended after them.
        BasicHttpProcessor processor = super.createHttpProcessor();
        // A null interceptor is skipped; the static field is read only at the moment the processor
        // is built.
        if (AndroidHttpClient.requestInterceptor != null) {
            processor.addRequestInterceptor(AndroidHttpClient.requestInterceptor);
        }
        return processor;
    }
}
