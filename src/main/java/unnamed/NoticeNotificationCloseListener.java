package unnamed;

import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;
import jp.quatenex.common.android.notice.notification.view.EventPageBaseView;

/**
 * The Class NoticeNotificationCloseListener.
 */
public final class NoticeNotificationCloseListener implements EventPageBaseView.EventPageListener {

	/** The Notification Activity. */
	final NoticeNotificationActivity activity;

	/**
	 * Instantiates a new NoticeNotificationCloseListener.
	 * 
	 * @param activity the Notification Activity
	 */
	public NoticeNotificationCloseListener(final NoticeNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClickClose() {
		// Closes the activity captured at construction, not whichever one is current.
		NoticeNotificationActivity.closeNotice(this.activity);
	}
}
