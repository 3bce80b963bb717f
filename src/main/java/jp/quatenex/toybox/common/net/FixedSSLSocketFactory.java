/*
 * Wraps HttpClient's SSLSocketFactory as the https socket factory built by HttpClientPool. When it
 * is built with a usable HostnameKeptResolver, hostnames are resolved through that resolver before
 * connecting and before layering TLS. When layering, the original hostname is also written by
 * reflection into the socket's InetAddress.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import jp.quatenex.toybox.ToyboxContext;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

import unnamed.HostnameKeptVerifier;

public final class FixedSSLSocketFactory implements LayeredSocketFactory {

    private final SSLSocketFactory socketFactory;
    /**
     * Null in the default instance, so connect and layer use the given host unchanged.
     */
    private final HostnameKeptResolver resolver;

    private static volatile FixedSSLSocketFactory defaultInstance;

    /* constructor */

    private FixedSSLSocketFactory(SSLSocketFactory socketFactory, HostnameKeptResolver resolver) {
        this.socketFactory = socketFactory;
        this.resolver = resolver;
    }

    /* static instance getters */

    public static FixedSSLSocketFactory getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new FixedSSLSocketFactory(
                    SSLSocketFactory.getSocketFactory(), null);
        }
        return defaultInstance;
    }

    public static FixedSSLSocketFactory newInstance(HostnameKeptResolver resolver) {
        FixedSSLSocketFactory factory;
        // A null resolver, or one without a delegate, yields the shared default factory instead.
        if (HostnameKeptResolver.checkValid(resolver)) {
            try {
                // TLS context with null key store, password, trust store and random arguments, and
                // the resolver as name resolver. Any failure here is logged at info level and
                // falls back to the default factory.
                final SSLSocketFactory defaultFactory = new SSLSocketFactory("TLS",
                        null, null, null, null, resolver);
                defaultFactory.setHostnameVerifier(new HostnameKeptVerifier(resolver));
                factory = new FixedSSLSocketFactory(defaultFactory, resolver);
            } catch (Exception e) {
                ToyboxContext.getCommonLogger().info(
                        "FixedSSLSocketFactory.newInstance()", e);
                factory = getDefaultInstance();
            }
        } else {
            factory = getDefaultInstance();
        }

        return factory;
    }

    /* override methods */

    @Override
    public final Socket connectSocket(Socket sock, String host, int port,
            InetAddress localAddress, int localPort, HttpParams params)
            throws IOException {
        final String connectTarget;
        if (HttpClientUtils.isIPAddress(host) || resolver == null) {
            connectTarget = host;
        } else {
            connectTarget = resolver.resolve(host).getHostAddress();
        }

        return socketFactory.connectSocket(sock, connectTarget, port,
                localAddress, localPort, params);
    }

    @Override
    public final Socket createSocket() throws IOException {
        return socketFactory.createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {
        // When layering over a connected socket by name, the hostname is first stored in the
        // socket's InetAddress, then the host argument is swapped for the resolver's address.
        if (! HttpClientUtils.isIPAddress(host)) {
            injectHostname(socket, host);
            if (resolver != null) {
                String cacheHost = resolver.resolve(host)
                        .getHostAddress();
                host = cacheHost;
            }
        }

        return socketFactory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public final boolean isSecure(Socket socket)
            throws IllegalArgumentException {
        return socketFactory.isSecure(socket);
    }

    /* protected method */

    protected final void injectHostname(Socket socket, String host) {
        // Reflection sets the hostName field of InetAddress. Any exception, such as the field
        // being absent or inaccessible, is swallowed and the address is left as it was.
        try {
            Field field = InetAddress.class
                    .getDeclaredField("hostName");
            field.setAccessible(true);
            field.set(socket.getInetAddress(), host);
        } catch (Exception e) {
        }
    }

}
