/*
 * Holds one process-wide cache interval that defaults to 60 and is read and overwritten through
 * static accessors.
 */
package jp.quatenex.common.android.notice.appinfo;

public class AppInfoConfig {
	private static long cacheInterval = 60;
	
	public static long getCacheInterval() {
		return cacheInterval;
	}

	public static void setCacheInterval(long cacheInterval) {
		AppInfoConfig.cacheInterval = cacheInterval;
	}
}
