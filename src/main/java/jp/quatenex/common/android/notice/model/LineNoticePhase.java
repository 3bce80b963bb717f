package jp.quatenex.common.android.notice.model;

/**
 * Server phase of the notice API; it picks the host in ApiHelper.
 */
public enum LineNoticePhase {
	ALPHA, BETA, SANDBOX, REAL;

	/**
	 * Unknown or null names give REAL.
	 */
	public static LineNoticePhase safetyValueOf(String source) {
		try {
			return LineNoticePhase.valueOf(source);
		} catch (Exception e) {
			return REAL;
		}
	}
}
