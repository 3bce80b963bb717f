/*
 * Keep-alive strategy for Apache HttpClient that gives the same keep-alive duration for every
 * connection, whatever the response or context.
 */
package unnamed;

import jp.quatenex.common.android.notice.commons.SimpleHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

/**
 * The Class FixedKeepAliveStrategy.
 */
public final class FixedKeepAliveStrategy implements ConnectionKeepAliveStrategy {

    final SimpleHttpClient client;

    public FixedKeepAliveStrategy(SimpleHttpClient client) {
        this.client = client;
    }
    
    @Override
    public final long getKeepAliveDuration(final HttpResponse response, final HttpContext context) {

        // 10000 ms, so every connection may be kept up to 10 seconds.
        return 10000;
    }
}
