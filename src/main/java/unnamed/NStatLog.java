package unnamed;

import jp.quatenex.android.commons.lang.LogObject;

/**
 * Log object named "nstat", used by LcsEventSender for debug output.
 */
public final class NStatLog extends LogObject {

	/**
	 * Instantiates a new nStat log object.
	 */
	public NStatLog() {
		super("nstat");
	}

}
