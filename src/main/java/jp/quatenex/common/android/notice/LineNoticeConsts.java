package jp.quatenex.common.android.notice;

import jp.quatenex.common.android.notice.commons.LogObject;

/**
 * Constants of the notice module.
 */
public final class LineNoticeConsts {
	public static final LogObject LOG = new LogObject("LAN");

	/** Module version sent in the User-Agent. */
	public static final String MODULE_VERSION = "3.3.0";

	private LineNoticeConsts() {
	}
}
