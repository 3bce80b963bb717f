/*
 * HostNameResolver that forwards to a delegate, or to InetAddress.getByName when none is given. It
 * also carries a per-thread hostname string that callers set and read.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.http.conn.scheme.HostNameResolver;

public final class HostnameKeptResolver implements HostNameResolver {

    private final HostNameResolver delegate;
    /**
     * Static, so all instances share one slot per thread, and a value is seen only by the thread
     * that set it.
     */
    private static final ThreadLocal<String> hostnameHolder = new ThreadLocal<String>();

    public HostnameKeptResolver(HostNameResolver delegate) {
        this.delegate = delegate;
    }

    /* static method */

    public static boolean checkValid(HostnameKeptResolver resolver) {
        // FixedSSLSocketFactory.newInstance relies on this and needs a non-null delegate to build
        // a resolving factory.
        return resolver != null
                    && resolver.delegate != null;
    }

    /* public methods */

    public final String getHostname() {
        return hostnameHolder.get();
    }

    @Override
    public final InetAddress resolve(String hostname) throws IOException {
        if (this.delegate != null) {
            return this.delegate.resolve(hostname);
        } else {
            return InetAddress.getByName(hostname);
        }
    }

    public final void setHostname(String hostname) {
        hostnameHolder.set(hostname);
    }

}
