package jp.quatenex.common.android.notice;

import jp.quatenex.common.android.notice.notification.model.NotificationData;

/**
 * App-side listener of notice events the module does not draw itself.
 */
public interface LineNoticeListener {
	void onShowBanner(NotificationData notiData);

	void onReceiveAppLink(String link);
}
