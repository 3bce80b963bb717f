/*
 * Session whose settings come from a SessionFactoryImpl. The superclass is built with the
 * factory's context, and the app ID and nStat version hooks return the factory's fields on every
 * call, ignoring the context passed in.
 */
package unnamed;

import android.content.Context;

import jp.quatenex.android.commons.nstat.SessionFactoryImpl;
import jp.quatenex.android.commons.nstat.TimeoutSession;

/**
 * nStat 측정을 위한 Session 관리자.
 */
public final class TimeoutNStatSession extends TimeoutSession {

	final SessionFactoryImpl factory;

	/**
	 * SessionFactoryImpl 의 설정으로 세션을 생성한다.
	 * @param factory
	 */
	public TimeoutNStatSession(SessionFactoryImpl factory) {
		super(factory.context);
		this.factory = factory;
	}

	@Override
	protected final long timeout() {
		// 30 × 60 × 1000 = 1,800,000 ms.
		return 30 * 60 * 1000; // 30 min
	}

	@Override
	protected final String appId(Context context) {
		return this.factory.appId;
	}

	@Override
	protected final int nstatVersion(Context context) {
		return this.factory.nStatVer;
	}
}
