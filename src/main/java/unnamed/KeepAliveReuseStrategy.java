/*
 * Connection reuse strategy for Apache HttpClient that answers true for every response. As a
 * result, connections are offered for reuse whatever the status or headers.
 */
package unnamed;

import jp.quatenex.common.android.notice.commons.SimpleHttpClient;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

/**
 * The Class KeepAliveReuseStrategy.
 */
public final class KeepAliveReuseStrategy implements ConnectionReuseStrategy {

    final SimpleHttpClient client;

    public KeepAliveReuseStrategy(SimpleHttpClient client) {
        this.client = client;
    }

    @Override
    public final boolean keepAlive(final HttpResponse response, final HttpContext context) {

        return true;
    }
}
