package unnamed;

import android.content.DialogInterface;

import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;

/**
 * 팝업창을 취소하여 닫을 때 사용되는 Listener.
 * 
 */
public final class NotificationCancelListener implements DialogInterface.OnCancelListener {

	/** The Notification Activity. */
	final NoticeNotificationActivity activity;

	/** 화면에 보여지고 있는 Notification */
    private NotificationData notification;

	/**
	 * Instantiates a new NotificationCancelListener.
	 * 
	 * @param activity the Notification Activity
	 */
	public NotificationCancelListener(final NoticeNotificationActivity activity, final NotificationData notification) {
		// On cancel the notice is marked read with its own repeat flag, removed from the last
		// notice list, and the remaining notices are shown. No dismiss call is made.
		this.activity = activity;
		this.notification = notification;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public final void onCancel(final DialogInterface dialog) {

        // 상태변경
        NotificationUtil.notifytReadNotification(this.notification.getId(), this.notification.isRepeat());

        // 화면에서 삭제하기.
        NotificationDataManager.getLastNoticeList().remove(this.notification);

        // 삭제한후 다시 보여주기
        NoticeNotificationActivity.showNotices(this.activity);
	}

}
