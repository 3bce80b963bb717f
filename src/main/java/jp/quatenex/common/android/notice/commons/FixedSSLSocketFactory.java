/*
 * Plugs into HttpClient's scheme registry as the https socket factory and hands all socket work to
 * the library's default SSL factory. Its one change is in the layered createSocket. Before TLS is
 * put over an existing socket, it writes the requested host name into that socket's InetAddress
 * through reflection.
 */
package jp.quatenex.common.android.notice.commons;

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
	 * Lazily creates one shared instance; HttpClientHelper does not use it and constructs its own
	 * instances instead.
	 */
	public static FixedSSLSocketFactory getInstance() {
		if (instance == null) {
			instance = new FixedSSLSocketFactory();
		}
		return instance;
	}

	/**
	 * getSocketFactory returns HttpClient's default SSL factory, so every instance delegates to
	 * the same object.
	 */
	protected final SSLSocketFactory delegate = SSLSocketFactory.getSocketFactory();
	
	@Override
	public Socket connectSocket(Socket sock, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException {
		return delegate.connectSocket(sock, host, port, localAddress, localPort, params);
	}

	@Override
	public Socket createSocket() throws IOException {
		return delegate.createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Runs before the delegate so that the address object already carries the requested name
		// when the TLS layer is built over the socket.
		injectHostname(socket, host);
		return delegate.createSocket(socket, host, port, autoClose);
	}

	@Override
	public boolean isSecure(Socket sock) throws IllegalArgumentException {
		return delegate.isSecure(sock);
	}

	/**
	 * Sets the private hostName field of InetAddress. Any failure is swallowed, such as a missing
	 * field, denied access, or a null address from an unconnected socket. In that case the socket
	 * is created unchanged.
	 */
	protected void injectHostname(Socket socket, String hostname) {
		try {
			final Field field = InetAddress.class.getDeclaredField("hostName");
			field.setAccessible(true);
			field.set(socket.getInetAddress(), hostname);
		} catch (final Exception ex) {
			// ignore
		}
	}
}
