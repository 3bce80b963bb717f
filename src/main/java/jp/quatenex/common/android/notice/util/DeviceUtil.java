package jp.quatenex.common.android.notice.util;

import android.os.Build;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.LineNoticeConsts;

/**
 * Versions and device name sent to the notice API and used for version targets.
 */
public final class DeviceUtil {

	private DeviceUtil() {
	}

	public static String getModuleVer() {
		return LineNoticeConsts.MODULE_VERSION;
	}

	/**
	 * The installed versionName; "" when it cannot be read.
	 */
	public static String getAppVer() {
		try {
			return LineNoticeConfig.getContext().getPackageManager()
					.getPackageInfo(LineNoticeConfig.getContext().getPackageName(), 0).versionName;
		} catch (Exception e) {
			LineNoticeConsts.LOG.warn(e);
			return "";
		}
	}

	public static String getPlatformVer() {
		return Build.VERSION.RELEASE;
	}

	public static String getDevice() {
		return Build.MODEL;
	}
}
