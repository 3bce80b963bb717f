package jp.quatenex.common.android.notice.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import jp.quatenex.common.android.notice.LineNoticeConfig;

/**
 * Process state checks before the notice screen is opened.
 */
public final class NoticeUtils {

	private NoticeUtils() {
	}

	private static ActivityManager.RunningAppProcessInfo getOwnProcess() {
		Context context = LineNoticeConfig.getContext();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (context.getPackageName().equals(info.processName)) {
				return info;
			}
		}
		return null;
	}

	/**
	 * True while the app's main process runs.
	 */
	public static boolean isRunningTask() {
		return getOwnProcess() != null;
	}

	/**
	 * True when the app's main process is in the foreground.
	 */
	public static boolean isForegroundPackage() {
		ActivityManager.RunningAppProcessInfo info = getOwnProcess();
		return info != null
				&& info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}
}
