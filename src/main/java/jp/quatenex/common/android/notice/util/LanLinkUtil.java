package jp.quatenex.common.android.notice.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import jp.quatenex.common.android.notice.LineNoticeConsts;
import jp.quatenex.common.android.notice.commons.StringUtils;

/**
 * Opens notice links in the Play Store or a browser.
 */
public final class LanLinkUtil {

	private LanLinkUtil() {
	}

	/**
	 * Opens a market:// link; false when the link is no market link or nothing can open it.
	 */
	public static boolean checkAndExecutePlayStore(Activity activity, String marketLink) {
		if (activity == null || StringUtils.isEmpty(marketLink) || !marketLink.startsWith("market://")) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink));
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			return false;
		}
		activity.startActivity(intent);
		return true;
	}

	public static void sendToBrowser(Activity activity, String url) {
		if (activity == null || StringUtils.isEmpty(url)) {
			return;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			LineNoticeConsts.LOG.error("sendToBrowser " + url, e);
		}
	}
}
