/*
 * Holds the downloader's shared logger, created at class load with tag TBDownloader and level
 * WARN. The field is volatile for cross-thread replacement, the setter rejects null so the getter
 * never returns null, and the level setter acts on whichever logger is currently installed.
 */
package jp.quatenex.toybox;

import jp.quatenex.toybox.common.util.LogLevel;
import jp.quatenex.toybox.common.util.Logger;

public final class ToyboxDownloaderContext {

	public static final String LOGTAG_DOWNLOADER = "TBDownloader";
	private static volatile Logger downloaderLogger;

	private ToyboxDownloaderContext(){
	}

	public static Logger getDownloaderLogger(){
		return downloaderLogger;
	}

	public static void setLogLevelOfDownloderLogger(LogLevel logLevel){
		downloaderLogger.setLogLevel(logLevel);
	}

	public static void setDownloaderLogger(Logger downloaderLogger){
		if(downloaderLogger == null){
			throw new IllegalArgumentException("logger is null.");
		}
		ToyboxDownloaderContext.downloaderLogger = downloaderLogger;
	}

	static{
		downloaderLogger = new Logger(LOGTAG_DOWNLOADER);
		downloaderLogger.setLogLevel(LogLevel.WARN);
	}

}
