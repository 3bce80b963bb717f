/*
 * Socket factory for the https scheme that forwards every call to the Apache default
 * SSLSocketFactory, with one change when TLS is layered over an existing socket. Before
 * delegating, createSocket(Socket, host, port, autoClose) writes the requested host name into the
 * socket's remote InetAddress by reflection, so the delegate sees that name. HttpClientHelper's
 * scheme registry creates a new instance for each registry it builds.
 */
package jp.quatenex.android.commons.net;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

public class FixedSSLSocketFactory implements LayeredSocketFactory {

    private static volatile FixedSSLSocketFactory instance;

    /**
     * Lazily creates one shared instance on the first call and returns it afterwards.
     */
    public static FixedSSLSocketFactory getInstance() {
        if (instance == null) {
            instance = new FixedSSLSocketFactory();
        }
        return instance;
    }

    protected final SSLSocketFactory delegate;

    public FixedSSLSocketFactory() {
        this.delegate = SSLSocketFactory.getSocketFactory();
    }

    // SocketFactory

    @Override
    public Socket connectSocket(Socket s, String host, int port, InetAddress localAddress, int localPort,
            HttpParams params) throws IOException {
        return delegate.connectSocket(s, host, port, localAddress, localPort, params);
    }

    @Override
    public Socket createSocket() throws IOException {
        return delegate.createSocket();
    }

    @Override
    public boolean isSecure(Socket sock) throws IllegalArgumentException {
        return delegate.isSecure(sock);
    }

    // LayeredSocketFactory

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        injectHostname(socket, host);

        return delegate.createSocket(socket, host, port, autoClose);
    }

    /**
     * Sets the private hostName field of the socket's remote InetAddress. Any reflection or access
     * failure is swallowed, and the delegate then proceeds with the address unchanged.
     */
    protected void injectHostname(Socket socket, String host) {
        try {
            Field field = InetAddress.class.getDeclaredField("hostName");
            field.setAccessible(true);
            field.set(socket.getInetAddress(), host);
        } catch (Exception ignored) {
        }
    }
}
