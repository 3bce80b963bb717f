/*
 * Stores the notice module's values in one private SharedPreferences file, fetched anew through
 * LineNoticeConfig's context on every call, so LineNoticeConfig must hold a context before any
 * method here runs. The load, save and clear helpers work on any key. The board new count and the
 * app info are each written together with the current time under a second key, and their getValid
 * readers compare that time with a cache interval given in minutes. Every write uses commit, so it
 * is stored synchronously before the method returns.
 */
package jp.quatenex.common.android.notice.util;

import android.content.Context;
import android.content.SharedPreferences;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.LineNoticeConsts;
import jp.quatenex.common.android.notice.appinfo.AppInfoConfig;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.handler.AppInfoParser;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;

/**
 * The module's SharedPreferences ("linenotice_pref"): revisions, time stamps, the cached board
 * new counts and the cached app info.
 */
public final class NoticePreference {

	private static final String PREF_NAME = "linenotice_pref";
	/**
	 * Cache intervals are in minutes and times in milliseconds, so an interval of 30 becomes
	 * 1,800,000 ms.
	 */
	private static final long MINUTE = 60L * 1000L;

	private NoticePreference() {
	}

	private static SharedPreferences getPref() {
		return LineNoticeConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String loadString(String key, String defValue) {
		return getPref().getString(key, defValue);
	}

	public static long loadLong(String key, long defValue) {
		return getPref().getLong(key, defValue);
	}

	public static boolean loadBoolean(String key, boolean defValue) {
		return getPref().getBoolean(key, defValue);
	}

	public static void saveString(String key, String value) {
		getPref().edit().putString(key, value).commit();
	}

	public static void saveLong(String key, long value) {
		getPref().edit().putLong(key, value).commit();
	}

	public static void saveBoolean(String key, boolean value) {
		getPref().edit().putBoolean(key, value).commit();
	}

	/**
	 * Removes every key in this file, including the cached counts and app info, so both getValid
	 * readers return null afterwards.
	 */
	public static void clear() {
		getPref().edit().clear().commit();
	}

	public static void updateBoardNewCount(String category, BoardNewCount newCount) {
		// Count and time go into one edit, so they are committed together; newCount must not be
		// null.
		getPref().edit().putInt("board_new_count_" + category, newCount.getNewCount())
				.putLong("board_new_count_time_" + category, System.currentTimeMillis()).commit();
	}

	/**
	 * The stored count of the board, or null when none is stored; with checkCacheTime also null
	 * once it is older than the board new-count cache interval.
	 */
	public static BoardNewCount getValidPrefNewCount(String category, boolean checkCacheTime) {
		SharedPreferences pref = getPref();
		// A count of 0 is a real value, so the key's presence, not its value, decides whether a
		// count is cached.
		if (!pref.contains("board_new_count_" + category)) {
			return null;
		}
		// A missing time reads as 0, so with checkCacheTime the entry counts as expired.
		long saved = pref.getLong("board_new_count_time_" + category, 0L);
		// With an interval of 10 minutes, a count saved at t stays valid through t + 600,000 ms;
		// the test is strictly greater, so the limit itself is still valid.
		if (checkCacheTime
				&& System.currentTimeMillis() > saved + LineNoticeConfig.getBoardNewCountCacheInterval() * MINUTE) {
			return null;
		}
		BoardNewCount count = new BoardNewCount();
		count.setNewCount(pref.getInt("board_new_count_" + category, 0));
		return count;
	}

	public static void updateAppInfo(AppInfoData appInfo) {
		try {
			// The JSON is written with the same handler and parser that getValidPrefAppInfo reads
			// it back with; on failure the error is logged and the stored entry stays unchanged.
			String json = new NoticeJsonHandler<AppInfoData>(new AppInfoParser()).toJson(appInfo);
			getPref().edit().putString("app_info", json)
					.putLong("app_info_time", System.currentTimeMillis()).commit();
		} catch (Exception e) {
			LineNoticeConsts.LOG.error("updateAppInfo", e);
		}
	}

	/**
	 * The stored app info, or null when none is stored; with checkCacheTime also null once it is
	 * older than AppInfoConfig's cache interval.
	 */
	public static AppInfoData getValidPrefAppInfo(boolean checkCacheTime) {
		SharedPreferences pref = getPref();
		String json = pref.getString("app_info", null);
		if (json == null) {
			return null;
		}
		long saved = pref.getLong("app_info_time", 0L);
		if (checkCacheTime && System.currentTimeMillis() > saved + AppInfoConfig.getCacheInterval() * MINUTE) {
			return null;
		}
		try {
			// Stored JSON that cannot be parsed is logged and treated as no cache, so the method
			// returns null.
			return new NoticeJsonHandler<AppInfoData>(new AppInfoParser()).fromJson(json);
		} catch (Exception e) {
			LineNoticeConsts.LOG.error("getValidPrefAppInfo", e);
			return null;
		}
	}
}
