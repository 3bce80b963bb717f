/*
 * Builds TLS sockets, socket factories and contexts that trust the certificates in the bundled BKS
 * keystore resource. Instances wrap Apache's SSLSocketFactory for use as a LayeredSocketFactory.
 * The static helpers build a javax SSLSocketFactory, a connected socket or an SSLContext from the
 * same keystore. The keystore is cached in static fields for up to 30 minutes, and loadKeyStore is
 * synchronized. In debug builds the time each call takes is logged.
 */
package com.linecorp.lineec.android.obs.net;

import android.util.Log;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.obs.net.poicies.LineHiddenValues;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import jp.quatenex.android.commons.AppConfig;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

public class MySSLSocketFactory implements LayeredSocketFactory {
	
	private static final String TAG = "MySSLSocketFactory";

	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
	 */
	private static final int KEYSTORE_REFRESH_INTERVAL = 30 * 60 * 1000; // millis
	/**
	 * The cached keystore and its load time are shared by all callers and are read and written
	 * only inside the synchronized loadKeyStore.
	 */
	private static KeyStore keyStore;
	private static long keyStoreLoadTime;

	private final SSLSocketFactory sslSocketFactory;

	private MySSLSocketFactory(KeyStore keyStore) throws KeyManagementException,
			NoSuchAlgorithmException, KeyStoreException,
			UnrecoverableKeyException {
		// Apache's single-argument constructor uses the given keystore as the truststore.
		this.sslSocketFactory = new SSLSocketFactory(keyStore);
	}

	@Override
	public Socket connectSocket(Socket sock, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException, UnknownHostException, ConnectTimeoutException {

		return sslSocketFactory.connectSocket(sock, host, port, localAddress,
				localPort, params);
	}

	@Override
	public Socket createSocket() throws IOException {

		return sslSocketFactory.createSocket();
	}

	@Override
	public boolean isSecure(Socket socket) throws IllegalArgumentException {

		return sslSocketFactory.isSecure(socket);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {

		// Writes the requested host name into the socket's InetAddress before TLS is layered on
		// it. If the field lookup or the write throws, the exception is dropped and layering goes
		// ahead.
		try {
			Field field = InetAddress.class.getDeclaredField("hostName");
			field.setAccessible(true);
			field.set(socket.getInetAddress(), host);
		} catch (Exception e) {

		}

		return sslSocketFactory.createSocket(socket, host, port, autoClose);
	}

	private static final synchronized KeyStore loadKeyStore()
			throws NoSuchAlgorithmException, CertificateException, IOException,
			KeyStoreException {
		// The cache is reused while it is less than 30 minutes old; a keystore loaded at time t
		// serves calls until t + 1,799,999 ms.
		if (keyStore != null
				&& keyStoreLoadTime + KEYSTORE_REFRESH_INTERVAL > System
						.currentTimeMillis()) {
			if (AppConfig.isDebug()) {
				Log.d(TAG, "getOrLoadKeyStore return cachedKeyStore");
			}
			return keyStore;
		}

		InputStream in = null;
		long start = 0;
		if (AppConfig.isDebug()) {
			start = System.currentTimeMillis();
		}
		try {
			// raw BKS keystore resource
			in = ApplicationKeeper.getApplication().getResources()
					.openRawResource(R.raw.cacerts);
			KeyStore ks = KeyStore.getInstance("BKS");
			// The cache fields are assigned only after load succeeds. A failed load therefore
			// leaves any earlier keystore in place and lets the exception propagate.
			ks.load(in, LineHiddenValues.getFirstSslPassword().toCharArray());
			keyStore = ks;
			keyStoreLoadTime = System.currentTimeMillis();
		} finally {
			// The resource stream is closed whether the load succeeds or throws; an error on close
			// is only logged.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.w(TAG, "", e);
				}
			}
			if (AppConfig.isDebug()) {
				Log.d(TAG, "getOrLoadKeyStore load keyStore elasped="
						+ (System.currentTimeMillis() - start));
			}
		}
		return keyStore;
	}

	/**
	 * Returns null instead of throwing when loading or construction fails, so callers must check
	 * the result.
	 */
	public static final LayeredSocketFactory getSocketFactory() {
		long start = 0;
		if (AppConfig.isDebug()) {
			start = System.currentTimeMillis();
		}

		try {
			KeyStore ks = loadKeyStore();
			return new MySSLSocketFactory(ks);
		} catch (Exception e) {
			Log.w(TAG, "", e);
		} finally {
			if (AppConfig.isDebug()) {
				Log.d(TAG, "getSSLSocketFactory elasped="
						+ (System.currentTimeMillis() - start));
			}
		}
		return null;
	}

	/**
	 * Unlike getSocketFactory, this method lets exceptions propagate. It initializes a TLS context
	 * with trust managers from the keystore, no key managers and a new SecureRandom.
	 */
	public static final javax.net.ssl.SSLSocketFactory getSSLSocketFactory()
			throws NoSuchAlgorithmException, KeyStoreException,
			CertificateException, IOException, KeyManagementException {
		long start = 0;
		if (AppConfig.isDebug()) {
			start = System.currentTimeMillis();
		}

		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			KeyStore ks = loadKeyStore();
			trustManagerFactory.init(ks);

			TrustManager[] trustManagers = trustManagerFactory
					.getTrustManagers();

			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManagers, new SecureRandom());

			return sslContext.getSocketFactory();
		} finally {
			if (AppConfig.isDebug()) {
				Log.d(TAG, "getSSLSocketFactory elasped="
						+ (System.currentTimeMillis() - start));
			}
		}
	}

	public static final Socket getSSLSocket(String host, int port)
			throws NoSuchAlgorithmException, KeyStoreException,
			CertificateException, IOException, KeyManagementException {
		// Builds a new SSLContext on each call, while the keystore itself comes from the cache.
		return getSSLSocketFactory().createSocket(host, port);
	}

	/**
	 * Performs the same steps as getSSLSocketFactory but returns the context itself; its debug log
	 * reuses the same label.
	 */
	public static final SSLContext getSSLContext()
			throws NoSuchAlgorithmException, KeyStoreException,
			CertificateException, IOException, KeyManagementException {
		long start = 0;
		if (AppConfig.isDebug()) {
			start = System.currentTimeMillis();
		}
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			KeyStore ks = loadKeyStore();
			trustManagerFactory.init(ks);

			TrustManager[] trustManagers = trustManagerFactory
					.getTrustManagers();

			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManagers, new SecureRandom());
			return sslContext;
		} finally {
			if (AppConfig.isDebug()) {
				Log.d(TAG, "getSSLSocketFactory elasped="
						+ (System.currentTimeMillis() - start));
			}
		}
	}
}
