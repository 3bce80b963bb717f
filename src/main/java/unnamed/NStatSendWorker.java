/*
 * Drains the event collector's pending queue to the nStat endpoint on a fixed cycle. The
 * constructor picks the host and the interval from the nStat phase. run() sleeps and then calls
 * sendPendingEvents() for as long as the collector reports itself active. Each pass sends queued
 * events in order with one client, one NNB cookie and one set of headers. An event is removed once
 * it is sent or has failed three times; otherwise it stays queued.
 */
package unnamed;

import java.net.SocketTimeoutException;
import java.util.List;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.lang.Phase;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.android.commons.net.HeaderList;
import jp.quatenex.android.commons.net.HttpClientHelper;
import jp.quatenex.android.commons.net.NameValuePairList;
import jp.quatenex.android.commons.net.SimpleHttpClient;
import jp.quatenex.android.commons.nstat.Event;
import jp.quatenex.android.commons.nstat.EventCollector;
import jp.quatenex.android.commons.nstat.Session;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;

/**
 * nStat 전송을 비동기적으로 처리하기위한 쓰레드.<br>
 * 요청을 싸이클적으로 처리한다.
 */
public final class NStatSendWorker extends Thread {

	final EventCollector collector;

	private final String url;
	private final String host;

	private final int intervalMillis;

	public NStatSendWorker(final EventCollector collector) {
		super();
		this.collector = collector;

		// In the release phase the worker sends every 10 s to the production host. In any other
		// phase it sends every second to the alpha host.
		if (AppConfig.getNstatPhase() == Phase.RELEASE) {
			this.host = "cc.analytics.example";
			this.intervalMillis = 1000 * 10; // 10sec
		} else {
			this.host = "alpha-cc.analytics.example";
			this.intervalMillis = 1000; // 1sec
		}

		this.url = "http://" + this.host + "/cc";

		if (AppConfig.isDebug()) {
			EventCollector.getLogger().verbose(
					"EventCollector.Worker : url = " + this.url);
		}
	}

	@Override
	public final void run() {
		while (EventCollector.isActive()) {
			try {
				Thread.sleep(this.intervalMillis);
			} catch (final Exception e) {
				// An interrupted or failed sleep is ignored, and the loop goes straight on to
				// send.
				;
			}
			sendPendingEvents();
		}
	}

	/**
	 * Serialises sendPendingEvents, so the loop and outside callers never drain the queue at the
	 * same time.
	 */
	private final Object lock = new Object();

	public final void sendPendingEvents() {
		// 동기화
		synchronized (this.lock) {
			// 순차적으로 전송처리
			if (!this.collector.pendingEvents.isEmpty()) {

				SimpleHttpClient client = null;
				Cookie nnb = null;

				// 큐에 쌓인 모든 이벤트리스트를 전송한다.
				int i = 0;
				// peek always returns the head, so a failed event is retried within the same pass.
				// For example, with 2 queued events and a failure that persists, the head fails at
				// i=0 and at i=1. At i=2 the pass ends with retryCount 2. On the next pass the
				// third failure polls the event without changing i.
				while (i < this.collector.pendingEvents.size()) {
					final QueuedEvent queued = this.collector.pendingEvents
							.peek();

					if (client == null) {
						client = new SimpleHttpClient("", false, false);
					}

					// The cookie is built once per pass. While no NNB is stored it stays null and
					// is looked up again for each event.
					if (nnb == null) {
						nnb = NStatHelper.createNnbCookie(this.collector.context, this.host);
					}

					try {
						if (AppConfig.isDebug()) {
							EventCollector.getLog().verbose(
									"# Worker.send() :\n " + queued);
						}

						if (nnb != null) {
							client.getCookieStore().addCookie(nnb);
						}

						// send
						final String url = this.url;
						List<Header> headers;
						// With timestamped agents, each event gets new headers carrying its own
						// timestamp. Otherwise, headers built with timestamp 0 from the first
						// event's session are cached for the life of this worker.
						if (this.collector.useTimestampedUserAgent) {
							headers = buildRequestHeaders(queued,
									queued.event.timestamp);
						} else {
							if (cachedHeaders != null) {
								headers = cachedHeaders;
							} else {
								headers = buildRequestHeaders(queued, 0);
								cachedHeaders = headers;
							}
						}

						final NameValuePairList params = buildRequestParams(queued.event);

						client.getAndConsume(url, headers, params);

						this.collector.pendingEvents.poll();

						//----------------------------------------------------------------------//
						// Successfully sent.

						if (AppConfig.isDebug()) {
							EventCollector.getLogger().debug(
									"[nStat]" + " sended"
											+ " ( areaCode = "
											+ queued.event.areaCode + " ),"
											+ " ( itemCode = "
											+ queued.event.itemCode + " ),"
											+ " ( docId = " + queued.event.docId
											+ " )");

							EventCollector.getLog().verbose(
									"# Worker.send() sended :\n " + queued);
						}

						// ----------------------------------------------------------------------//
					} catch (final Exception e) {
						if (AppConfig.isDebug()) {
							EventCollector.getLog().info(
									"failed to send nStat event : " + e);
						} else {
							EventCollector.getLog().warn(
									"failed to send nStat event.", e);
						}

						// A timeout discards the client, and the null check above builds a new one
						// for the next attempt.
						if (e instanceof SocketTimeoutException) {
							client.close();
							client = null;
						}

						// retry
						if (3 <= ++queued.retryCount) {
							this.collector.pendingEvents.poll();
							continue;
						}

						// only failed attempts are counted; sent events leave the queue
						i++;
					}
				}

				if (client != null) {
					client.close();
				}
			}
		}
	}

	private List<Header> cachedHeaders;

	private List<Header> buildRequestHeaders(final QueuedEvent queued, final long timestamp) {
		HeaderList header;

		final Session s = queued.session;
		String ua;
		if (0 < timestamp) {
			ua = HttpClientHelper.makeUserAgent(s, timestamp);
		} else {
			ua = HttpClientHelper.makeUserAgent(s);
		}

		header = new HeaderList(3);
		header.add("Referer", "client://" + s.appId); 
		header.add("User-Agent", ua);
		header.add("Host", this.host);

		return header;
	}

	private NameValuePairList buildRequestParams(final Event event) {
		final NameValuePairList params = new NameValuePairList(5);

		params.add("nsc", event.pageType); 
		// For example, areaCode "top" and itemCode "btn" give a=top.btn.
		params.add("a", event.areaCode + "." + event.itemCode); 
		params.add("m", "0");
		params.add("u", "about:blank");

		if (StringUtils.isNotEmpty(event.docId)) {
			params.add("i", event.docId);
		}

		return params;
	}

}
