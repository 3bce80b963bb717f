package unnamed;

import android.content.Context;

import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.android.commons.nstat.Event;
import jp.quatenex.android.commons.nstat.Session;
import jp.quatenex.android.commons.nstat.ValueStore;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Static helpers shared by the nStat and LCS senders. The class cannot be instantiated.
 */
public final class NStatHelper {

	static final LogObject LOG = PrivateConst.COMMONS_CORE_LOG_OBJECT;

	/**
	 *
	 * @param context the Context
	 * @param s a instance of Session
	 * @param event a instance of Event
	 */
	public static void sendEvent(Context context, Session s, Event event) {
		// Each call starts a new thread for a single LCS send and returns at once.
		new LcsEventSender(s, event, context).start();
	}

	private NStatHelper() {
		// --------------------------------------------------------------------------------------//
	}

	// --------------------------------------------------------------------------------------//

	/**
	 * context 로 부터 nnb 를 얻으어 cookie로 설정해 돌려주다.
	 * @param context
	 * @param host
	 * @return Cookie NNB, for Http Request
	 * */
	static Cookie createNnbCookie(Context context, String host) {
		// Stays null when no NNB value is stored, so callers must check before adding it.
		Cookie nnb = null;

		String ck = ValueStore.getNNB(context);

		if (StringUtils.isNotEmpty(ck)) {
			BasicClientCookie cookie = new BasicClientCookie("NNB", ck);
			// Scoped to the given host and root path, so it is sent with every request to that
			// host.
			cookie.setDomain(host);
			cookie.setPath("/");

			nnb = cookie;
		}

		return nnb;
	}

	// --------------------------------------------------------------------------------------//

}
