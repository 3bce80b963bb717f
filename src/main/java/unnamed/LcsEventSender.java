/*
 * Sends one LCS event as an HTTP GET and keeps the app's stored NNB cookie value up to date. run()
 * builds the URL from the phase and the event's page type, and builds a User-Agent from session
 * fields. It also asks NStatHelper for a cookie made from the stored NNB value. After a successful
 * send, and only when no NNB was stored, it scans the client's cookies and saves the NNB the
 * server set. Failures are only logged, and the client is closed in finally.
 */
package unnamed;

import android.content.Context;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.lang.Phase;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.android.commons.net.HeaderList;
import jp.quatenex.android.commons.net.SimpleHttpClient;
import jp.quatenex.android.commons.nstat.Event;
import jp.quatenex.android.commons.nstat.Session;
import jp.quatenex.android.commons.nstat.ValueStore;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * LCS 이벤트를 한 번 전송하는 쓰레드.
 */
final class LcsEventSender extends Thread {

	final Session session;

	final Event event;

	final Context context;

	LcsEventSender(Session session, Event event, Context ctx) {
		this.session = session;
		this.event = event;
		this.context = ctx;
	}

	@Override
	public final void run() {

		NStatLog log = new NStatLog();

		// --------------------------------------------------------------------------------------//
		// NDS

		final Session s = this.session;

		if (AppConfig.isDebug()) {
			log.debug("[NDS]"
					+ " ( appId = " + s.appId + " )");
		}
		// --------------------------------------------------------------------------------------//
		// configuration.

		final String host = new StringBuilder(64) //
		.append("http://") //
		.append(AppConfig.getNstatPhase() == Phase.RELEASE ? "lcs.analytics.example" //
				: "alpha-lcs.analytics.example") //
		.append("/m?u=client%3A%2F%2F") //
		.append(event.pageType) //
		.append("&EOU") //
		.toString();

		// Used session.appId for user agent.

		final String userAgent;

		// For example, osVer 4.4, deviceName dev, appId app and appVer 1.0 give "nApps (Android
		// 4.4; dev; app; 1.0)".
		userAgent = new StringBuilder(64) //
		.append("nApps") //
		.append(" (") //
		.append("Android") //
		.append(" ") //
		.append(s.osVer) //
		.append("; ") //
		.append(s.deviceName) //
		.append("; ") //
		.append(s.appId) //
		.append("; ") //
		.append(s.appVer) //
		.append(')') //
		.toString();

		// This is null when no NNB value is stored. The cookie domain follows the same
		// release/alpha choice as the URL host, so the cookie matches the request.
		final Cookie nnb //
		= NStatHelper //
				.createNnbCookie(this.context
						, AppConfig.getNstatPhase() == Phase.RELEASE ? "lcs.analytics.example" //
								: "alpha-lcs.analytics.example");

		// --------------------------------------------------------------------------------------//

		if (AppConfig.isDebug()) {
			StringBuilder debug = new StringBuilder() //
			.append("[").append(NStatHelper.class.getSimpleName())
			.append("] sendLCS() : \n")
			.append(" url = ").append(host) //
			.append("\n User-Agent = ").append(userAgent) //
			.append("\n NNB = ")
			.append(nnb == null ? "" : nnb.getValue());

			NStatHelper.LOG.verbose(debug.toString());
		}

		// --------------------------------------------------------------------------------------//
		// http requesting

		final HeaderList header = new HeaderList("User-Agent",
				userAgent);

		SimpleHttpClient client = new SimpleHttpClient(session, false, false);

		try {
			// Cookie 에 nnb 적용.
			if (nnb != null) {
				// Puts the stored NNB into this client's cookie store so that it is sent with the
				// request.
				client.getCookieStore().addCookie(nnb);
			}

			// The cast selects the overload that takes a NameValuePair; the page type already
			// travels inside the URL.
			client.getAndConsume(host, header, (NameValuePair) null);

			// --------------------------------------------------------------------------------------//
			// cookie 저장. (NNB)

			if (nnb == null) {
				// Runs only after a successful send and only when nothing was stored, so an
				// already saved NNB is never overwritten here.
				saveNnbCookie(this.context, client.getCookieStore());
			}
			// --------------------------------------------------------------------------------------//

			if (AppConfig.isDebug()) {
				log.debug("[NDS]"
						+ " sended"
						+ " ( appId = " + s.appId + " )");
			}

		} catch (final Exception e) {
			if (AppConfig.isDebug()) {
				NStatHelper.LOG.info("[" + NStatHelper.class.getSimpleName()
						+ "] sendLCS() : failed to send LCS event : " + e);
			} else {
				NStatHelper.LOG.warn("[" + NStatHelper.class.getSimpleName()
						+ "] sendLCS() : failed to send LCS event.", e);
			}

		} finally {
			client.close();
		}

		// --------------------------------------------------------------------------------------//
	}

	/**
	 * nnb 를 앱의 저장소에 저장/업데이트 한다.
	 * @param context
	 * @param store
	 */
	private static void saveNnbCookie(final Context context, //
			final CookieStore store) {
		// --------------------------------------------------------------------------------------//

		if (context == null) {
			// Without a context there is nowhere to save the value, so it is dropped.
			return;
		}

		// --------------------------------------------------------------------------------------//

		String ck;
		// Cookie names are compared ignoring case. The first NNB cookie ends the loop, and an
		// empty value is skipped rather than saved.
		for (final Cookie cookie : store.getCookies()) {

			// NNB 만 추출.

			if ("NNB".equalsIgnoreCase(cookie.getName())) {

				// NNB 값.

				ck = cookie.getValue();

				if (AppConfig.isDebug()) {
					NStatHelper.LOG.verbose("["
							+ NStatHelper.class.getSimpleName()
							+ "] saveNNB() : NNB = " + ck);
				}

				// NNB 저장.

				if (StringUtils.isNotEmpty(ck)) {
					ValueStore.saveNNB(context, cookie.getValue());
				}

				break;

			}
		}

		// --------------------------------------------------------------------------------------//
	}
}
