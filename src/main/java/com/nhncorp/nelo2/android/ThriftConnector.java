/*
 * Wraps one Thrift connection to the report server. The constructor opens a framed binary socket
 * at once, and sendMessage makes one acknowledged append per event. A send that throws closes the
 * socket and marks the connector disposed for good, so isValid and isOpen report false from then
 * on. close() does not shut the socket immediately; it schedules a CloseTask on a daemon timer,
 * and a later isOpen cancels that task so the connection can be reused.
 */
package com.nhncorp.nelo2.android;

import com.nhncorp.nelo2.thrift.EventStatus;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;
import com.nhncorp.nelo2.thrift.ThriftNeloEventServer$Client;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;

import unnamed.CloseTask;

public class ThriftConnector {
	private AtomicBoolean closeScheduled = new AtomicBoolean(false);
	private AtomicBoolean disposed = new AtomicBoolean(false);

	private Timer timer = null;
	private TimerTask timerTask = null;
	private boolean debug = false;
	/**
	 * Raised in the constructor to three times the socket timeout when that is larger: a 1000 ms
	 * timeout gives 3000 ms, while 500 ms keeps 2000 ms.
	 */
	private long closeDelay = 2000;

	TTransport transport = null;
	TBinaryProtocol protocol = null;
	ThriftNeloEventServer$Client client = null;

	// gives the scheduled close task access to the close flag
	public static AtomicBoolean getCloseScheduled(ThriftConnector connector) {
		return connector.closeScheduled;
	}

	public ThriftConnector(String host, int port, Charset charSet, long socketTimeout, String serverProtocol, boolean debug) throws Exception {
		this.debug = debug;

		transport = new TFramedTransport(new TSocket(host, port));
		protocol = new TBinaryProtocol(transport);
		client = new ThriftNeloEventServer$Client(protocol);

		// If opening fails, the constructor throws before the timer is created.
		transport.open();

		if (closeDelay < socketTimeout * 3) {
			closeDelay = socketTimeout * 3;
		}

		timer = new Timer(true);

	}

	public ThriftConnector(String host, int port, Charset charSet, long socketTimeout) throws Exception {
		this(host, port, charSet, socketTimeout, "tcp", false);
	}

	public void sendMessage(ThriftNeloEvent event) {
		if (debug)
			System.out.println("send log");

		try {
			EventStatus result = client.ackedAppend(event);
			// A non-OK status is only logged in debug mode; the connector stays valid.
			if (result == EventStatus.OK) {
				if (debug)
					System.out.println("[NELO] send succeed.. \r\n" + event);
			} else {
				if (debug)
					System.out.println("[NELO] send failed..  returnValue :  " + result.toString() + "\r\n thriftClient : " + client.toString() + "\r\n" + event);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.err.println("[NELO] send failed..  Error : " + ex.getMessage() + "\r\n" + event);
			transport.close();
			disposed.set(true);
		}
	}

	public boolean isValid() {
		return !disposed.get();
	}

	public synchronized void dispose() {
		transport.close();
		disposed.set(true);
		timer.cancel();
	}

	public synchronized boolean isOpen() {
		// Reusing the connection cancels any pending delayed close. The result becomes false after
		// dispose() or a failed send; a failed connector keeps its pending close, which then ends
		// its timer.
		if (isValid() && closeScheduled.getAndSet(false)) {
			timerTask.cancel();
		}
		return isValid();
	}

	public synchronized void close() {
		// The flag makes repeated close calls schedule a single task until isOpen clears it.
		if (closeScheduled.compareAndSet(false, true)) {
			timerTask = new CloseTask(this);
			timer.schedule(timerTask, new Date(System.currentTimeMillis() + closeDelay));
		}
	}
}
