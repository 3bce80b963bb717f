package unnamed;

import android.content.DialogInterface;

import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;

/**
 *  팝업창 버튼 클릭 시 Notification 을 읽음 처리하는 Listener.
 *
 */
public class NotificationDismissListener implements DialogInterface.OnClickListener {

	/** The Notification Activity. */
	final NoticeNotificationActivity activity;

	/** 화면에 보여지고 있는 Notification */
    protected NotificationData notification;

	/**
	 * Instantiates a new NotificationDismissListener.
	 * 
	 * @param activity the Notification Activity
	 */
	public NotificationDismissListener(final NoticeNotificationActivity activity,
			final NotificationData notification) {
		this.activity = activity;
		this.notification = notification;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(final DialogInterface dialog, int which) {

		// Dismisses first, then marks the notice read with its own repeat flag, removes it from
		// the last notice list and shows the rest. The notification field is protected, so
		// subclasses can change it.
		dialog.dismiss();

		// read 처리.
        NotificationUtil.notifytReadNotification(this.notification.getId(), this.notification.isRepeat());

        // 화면에서 삭제하기.
        NotificationDataManager.getLastNoticeList().remove(this.notification);

        // 삭제한후 다시 보여주기
        NoticeNotificationActivity.showNotices(this.activity);
	}
}
