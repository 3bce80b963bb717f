/*
 * Holds the notice module's settings in static fields shared by the whole process. Some setters
 * forward to other holders instead of storing: the polling interval goes to NotificationConfig,
 * the app info cache interval to AppInfoConfig and board info to BoardManager. The listener is
 * always kept as an AbstractLineNoticeListener, wrapping plain listeners, so readers can use the
 * finish and move-to-back events without type checks.
 */
package jp.quatenex.common.android.notice;

import android.content.Context;

import java.util.Map;

import jp.quatenex.common.android.notice.appinfo.AppInfoConfig;
import jp.quatenex.common.android.notice.board.BoardManager;
import jp.quatenex.common.android.notice.board.model.BoardInfo;
import jp.quatenex.common.android.notice.bo.LineNoticePropertiesLoader;
import jp.quatenex.common.android.notice.model.LineNoticeDomain;
import jp.quatenex.common.android.notice.model.LineNoticePhase;
import jp.quatenex.common.android.notice.notification.NotificationConfig;

import unnamed.DefaultLineNoticeListener;
import unnamed.DelegatingLineNoticeListener;

/**
 * Process-wide settings of the notice module, held in static fields.
 */
public final class LineNoticeConfig {

	/**
	 * Holds only an application context or null, so keeping it statically does not hold on to an
	 * Activity.
	 */
	private static Context context;
	/**
	 * String settings default to empty strings, while userId and extras default to null, so only
	 * those two need null checks.
	 */
	private static String appId = "";
	private static LineNoticePhase phase = LineNoticePhase.REAL;
	private static LineNoticeDomain domain = LineNoticeDomain.LINE;
	private static String marketCode = "";
	private static String language = "";
	private static String country = "";
	private static String defaultLanguage = "en";
	private static String userId;
	private static Map<String, String> extras;
	private static boolean newly;
	private static boolean debug;
	private static String propertyFile = LineNoticePropertiesLoader.DEFAULT_SETTING_PROPERTIES_FILE_NAME;
	/** Class path folder of the module's images/ and languages/ files. */
	private static String resPath = "jp/quatenex/common/android/notice/res/";
	/**
	 * Stored in minutes, so 60 means one hour.
	 */
	private static long boardNewCountCacheInterval = 60;
	/**
	 * getListener never returns null; even setListener(null) stores a wrapper around null.
	 */
	private static AbstractLineNoticeListener listener = new DelegatingLineNoticeListener(new DefaultLineNoticeListener());

	private LineNoticeConfig() {
	}

	/**
	 * Throws IllegalStateException until init gave a context; the tasks rely on that.
	 */
	public static Context getContext() {
		// There is no default context, so any read before init fails fast here.
		if (context == null) {
			throw new IllegalStateException("LineNoticeConfig context is null");
		}
		return context;
	}

	public static void setContext(Context ctx) {
		// Stores getApplicationContext, so passing an Activity does not keep it alive; null clears
		// the context, and getContext throws again.
		context = (ctx == null) ? null : ctx.getApplicationContext();
	}

	public static String getAppId() {
		return appId;
	}

	public static void setAppId(String id) {
		appId = id;
	}

	public static LineNoticePhase getPhase() {
		return phase;
	}

	public static void setPhase(LineNoticePhase p) {
		phase = p;
	}

	public static LineNoticeDomain getDomain() {
		return domain;
	}

	public static void setDomain(LineNoticeDomain d) {
		domain = d;
	}

	public static String getMarketCode() {
		return marketCode;
	}

	public static void setMarketCode(String code) {
		marketCode = code;
	}

	public static String getLanguage() {
		return language;
	}

	public static void setLanguage(String lang) {
		language = lang;
	}

	public static String getCountry() {
		return country;
	}

	public static void setCountry(String c) {
		country = c;
	}

	public static String getDefaultLanguage() {
		return defaultLanguage;
	}

	public static void setDefaultLanguage(String lang) {
		defaultLanguage = lang;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static Map<String, String> getExtras() {
		return extras;
	}

	public static void setExtras(Map<String, String> map) {
		extras = map;
	}

	public static boolean isNewly() {
		return newly;
	}

	public static void setNewly(boolean n) {
		newly = n;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void setDebug(boolean d) {
		debug = d;
	}

	public static String getPropertyFile() {
		return propertyFile;
	}

	public static void setPropertyFile(String file) {
		propertyFile = file;
	}

	public static String getResPath() {
		return resPath;
	}

	public static void setResPath(String path) {
		resPath = path;
	}

	/** In minutes; NotificationCheckLoopThread reads it when it starts. */
	public static void setPollingInterval(long minutes) {
		// Not stored here; the value lives in NotificationConfig.
		NotificationConfig.setPollingInterval(minutes);
	}

	public static long getBoardNewCountCacheInterval() {
		return boardNewCountCacheInterval;
	}

	/** In minutes. */
	public static void setBoardNewCountCacheInterval(long minutes) {
		boardNewCountCacheInterval = minutes;
	}

	/** In minutes. */
	public static void setAppInfoCacheInterval(long minutes) {
		// Forwarded to AppInfoConfig; nothing is kept in this class.
		AppInfoConfig.setCacheInterval(minutes);
	}

	public static void setBoardInfo(BoardInfo boardInfo) {
		BoardManager.setBoardInfo(boardInfo);
	}

	public static AbstractLineNoticeListener getListener() {
		return listener;
	}

	/**
	 * A plain LineNoticeListener is wrapped so that the finish and move-to-back events are ignored.
	 */
	public static void setListener(LineNoticeListener l) {
		// An AbstractLineNoticeListener is stored as it is; any other value, even null, is wrapped
		// in a DelegatingLineNoticeListener.
		if (l instanceof AbstractLineNoticeListener) {
			listener = (AbstractLineNoticeListener) l;
		} else {
			listener = new DelegatingLineNoticeListener(l);
		}
	}
}
