/*
 * Handles each notice callback by writing one fixed debug line to the shared notice log and
 * nothing more. The banner data and the received link are never read, so neither one is checked
 * for null.
 */
package unnamed;

import jp.quatenex.common.android.notice.LineNoticeConsts;
import jp.quatenex.common.android.notice.LineNoticeListener;
import jp.quatenex.common.android.notice.notification.model.NotificationData;

/**
 * Default listener that only logs notice events.
 * 
 */
public final class DefaultLineNoticeListener implements LineNoticeListener {

    ////////////////////////////////////////////////////////////////////////////
    //
    // Declare public methods
    //
    ////////////////////////////////////////////////////////////////////////////

    @Override
	public final void onShowBanner(NotificationData notiData) {

		LineNoticeConsts.LOG
				.debug("onShowBanner of module default listener");
	}

	/**
	 * App link를 수신하였습니다.
	 */
	@Override
	public final void onReceiveAppLink(String link) {

		// Only a constant message is logged; the link text itself does not appear in the output.
		LineNoticeConsts.LOG
				.debug("onReceiveAppLink of module default listener");
	}
}
