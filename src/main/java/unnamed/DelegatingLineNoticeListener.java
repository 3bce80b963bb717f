/*
 * Forwards the app-link and banner callbacks to a listener supplied at construction. Each call is
 * skipped when that listener is null. The finish-showing and move-to-back callbacks do nothing.
 */
package unnamed;

import jp.quatenex.common.android.notice.AbstractLineNoticeListener;
import jp.quatenex.common.android.notice.LineNoticeListener;
import jp.quatenex.common.android.notice.notification.model.NotificationData;

/**
 * The Class DelegatingLineNoticeListener.
 * 
 */
public final class DelegatingLineNoticeListener extends AbstractLineNoticeListener {

	/**
	 * This field may stay null. Both forwarding methods check it before every call, so a null
	 * delegate turns those callbacks into no-ops.
	 */
	LineNoticeListener delegate = null;

	public DelegatingLineNoticeListener(LineNoticeListener linked) {
		delegate = linked;
	}

	@Override
	public final void onReceiveAppLink(String applink) {
		if (delegate != null) {
			delegate.onReceiveAppLink(applink);
		}
	}

	@Override
	public final void onShowBanner(NotificationData compat) {
		if (delegate != null) {
			delegate.onShowBanner(compat);
		}
	}

	@Override
	public final void onFinishShowNotifications() {
	}

	@Override
	public final void onMoveTaskToBack() {
	}
}
