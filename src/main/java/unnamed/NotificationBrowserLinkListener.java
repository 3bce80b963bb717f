package unnamed;

import android.content.DialogInterface;

import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;
import jp.quatenex.common.android.notice.notification.NotificationManager;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.util.LanLinkUtil;

/**
 * 팝업창 링크 버튼 클릭을 처리하는 Listener.
 */
public final class NotificationBrowserLinkListener implements DialogInterface.OnClickListener {

	/** The Notification Activity. */
	final NoticeNotificationActivity activity;

	/** 화면에 보여지고 있는 Notification */
    private NotificationData notification;

	/**
	 * Instantiates a new NotificationBrowserLinkListener.
	 * 
	 * @param activity the Notification Activity
	 */
	public NotificationBrowserLinkListener(final NoticeNotificationActivity activity, final NotificationData notification) {
		this.activity = activity;
		this.notification = notification;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Opens the link URL as is, with no Play Store check and no empty fallback. The notice is
		// not marked read.
		dialog.dismiss();

		// 링크를 브라우저로 열어주기.
        LanLinkUtil.sendToBrowser(NotificationManager.getNotificationInstance(), this.notification.getLinkUrl());

		NoticeNotificationActivity.moveToBack(this.activity);
	}

}
