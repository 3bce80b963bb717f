/*
 * Holds process-wide toybox state: a shared logger and the setup of the static Wrappers slots that
 * IOUtils reads to build paths. The logger is created at class load with tag TBCommon and level
 * WARN. Its field is volatile so a replacement is seen across threads, and because setCommonLogger
 * rejects null, getCommonLogger never returns null.
 */
package jp.quatenex.toybox;

import android.content.Context;

import jp.quatenex.toybox.common.util.ApplicationWrapper;
import jp.quatenex.toybox.common.util.EnvironmentWrapper;
import jp.quatenex.toybox.common.util.LogLevel;
import jp.quatenex.toybox.common.util.Logger;
import jp.quatenex.toybox.common.util.StatFsWrapper;
import jp.quatenex.toybox.common.util.Wrappers;

public final class ToyboxContext {

	public static final String LOGTAG_COMMON = "TBCommon";
	private static volatile Logger commonLogger;

	private ToyboxContext(){
	}

	public static Logger getCommonLogger(){
		return commonLogger;
	}

	/**
	 * 初期化処理を行う.
	 */
	public static void init(Context context){
		// The application wrapper is set only once and only from a non-null context. IOUtils'
		// static init(null) therefore leaves it unset until a call with a real Context.
		if(Wrappers.application == null && context != null) {
			Wrappers.application = new ApplicationWrapper(context);
		}
		// The environment and StatFs wrappers need no context, so both are created whenever the
		// StatFs slot is empty.
		if(Wrappers.statFs == null){
			Wrappers.environment = new EnvironmentWrapper();
			Wrappers.statFs = new StatFsWrapper();
		}
	}

	public static void setCommonLogger(Logger commonLogger){
		if(commonLogger == null){
			throw new IllegalArgumentException("logger is null.");
		}
		ToyboxContext.commonLogger = commonLogger;
	}


	public static void setLogLevelOfCommonLogger(LogLevel logLevel){
		// This changes the level of whichever logger is currently installed, including one set
		// through setCommonLogger.
		commonLogger.setLogLevel(logLevel);
	}

	static{
		commonLogger = new Logger(LOGTAG_COMMON);
		commonLogger.setLogLevel(LogLevel.WARN);
	}

}
