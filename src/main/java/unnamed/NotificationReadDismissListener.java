package unnamed;

import android.content.DialogInterface;

import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;

/**
 *  팝업창 버튼 클릭 시 Notification 을 반복 없이 읽음 처리하는 Listener.
 *
 */
public final class NotificationReadDismissListener implements DialogInterface.OnClickListener {

	/** The Notification Activity. */
	final NoticeNotificationActivity activity;

	/** 화면에 보여지고 있는 Notification */
    private NotificationData notification;

	/**
	 * Instantiates a new NotificationReadDismissListener.
	 * 
	 * @param activity the Notification Activity
	 */
	public NotificationReadDismissListener(final NoticeNotificationActivity activity, final NotificationData notification) {
		this.activity = activity;
		this.notification = notification;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, int which) {

		// Dismisses first, then marks the notice read passing false instead of isRepeat(). It is
		// then removed from the last notice list and the remaining notices are shown.
		dialog.dismiss();

		// 상태변경
        NotificationUtil.notifytReadNotification(this.notification.getId(), false);

        // 화면에서 삭제하기.
        NotificationDataManager.getLastNoticeList().remove(this.notification);

        // 삭제한후 다시 보여주기
        NoticeNotificationActivity.showNotices(this.activity);
	}
}
