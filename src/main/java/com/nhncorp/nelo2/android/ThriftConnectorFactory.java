/*
 * Caches one ThriftConnector built from the stored host, port and timeout, handing it out again
 * while isOpen reports it usable.
 */
package com.nhncorp.nelo2.android;

import java.nio.charset.Charset;

public class ThriftConnectorFactory {
	private String host;
	private int port;
	private Charset charSet;
	private long socketTimeout;
	private String serverProtocol;
	private ThriftConnector connector = null;
	private boolean debug = false;

	public ThriftConnectorFactory(String host, int port, Charset charSet, long socketTimeout, String serverProtocol) {
		this.host = host;
		this.port = port;
		this.charSet = charSet;
		this.socketTimeout = socketTimeout;
		this.serverProtocol = serverProtocol;
	}

	/**
	 * Synchronized so concurrent callers share one connector; the debug flag is read only when a
	 * new connector is built.
	 */
	public synchronized ThriftConnector getConnector() throws Exception {

		if (connector != null && connector.isOpen()) {
			return connector;
		}

		connector = new ThriftConnector(host, port, charSet, socketTimeout, serverProtocol, debug);

		return connector;
	}
	
    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

	public void dispose() {
		if (connector != null && connector.isOpen())
			connector.dispose();
	}
}
