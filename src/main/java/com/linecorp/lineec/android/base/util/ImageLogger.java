/*
 * Gates logging through one static LogObject by a threshold level that starts at Level.OFF, so
 * nothing is logged until setLevel lowers it. Each method logs only when its level reaches the
 * threshold: debug uses FINE, info INFO, warn WARNING and error SEVERE.
 */
package com.linecorp.lineec.android.base.util;

import java.util.logging.Level;

import jp.quatenex.common.android.notice.commons.LogObject;

public abstract class ImageLogger {

	public static final LogObject LOG = new LogObject("ImageDownloader");
	
	/**
	 * One threshold is shared by every caller, so setLevel changes it for all of them.
	 */
	static Level level = Level.OFF;
	
	public static boolean canDebug() {
		return isLoggable(Level.FINE);
	}
	
	public static boolean canInfo() {
		return isLoggable(Level.INFO);
	}
	
	public static void setLevel(Level level) {
		ImageLogger.level = level;
	}

	public static void debug(Object param) {
		if(isLoggable(Level.FINE)) LOG.debug(param);
	}

	/**
	 * Example: with the threshold at INFO (800), WARNING (900) passes and FINE (500) does not;
	 * under OFF nothing passes.
	 */
	public static boolean isLoggable(Level level) {
		return level.intValue() >= ImageLogger.level.intValue();
	}
	
	public static void info(Object param) {
		if(isLoggable(Level.INFO)) LOG.info(param);
	}

	public static void warn(Object param) {
		if(isLoggable(Level.WARNING)) LOG.warn(param);
	}

	public static void error(Object param) {
		if(isLoggable(Level.SEVERE)) LOG.error(param);
	}

	public static void warn(Object param, Throwable e) {
		if(isLoggable(Level.WARNING)) LOG.warn(param, e);
	}

	public static void error(Object param, Throwable e) {
		if(isLoggable(Level.SEVERE)) LOG.error(param, e);
	}
}
