package unnamed;

import android.content.DialogInterface;

import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;
import jp.quatenex.common.android.notice.notification.NotificationManager;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.util.LanLinkUtil;

/**
 * 강제업데이트 팝업창 링크 버튼 클릭을 처리하는 Listener.
 */
public final class ForceUpdateLinkListener implements DialogInterface.OnClickListener {

	/** The Notification Activity. */
	final NoticeNotificationActivity activity;

	/** 화면에 보여지고 있는 Notification */
    private NotificationData notification;

	/**
	 * Instantiates a new ForceUpdateLinkListener.
	 * 
	 * @param activity the Notification Activity
	 */
	public ForceUpdateLinkListener(final NoticeNotificationActivity activity, final NotificationData notification) {
		this.activity = activity;
		this.notification = notification;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();

		// Either link may be empty. The fallback below covers an empty link URL.
		String linkUrl = this.notification.getLinkUrl();

		String market = this.notification.getMarketAppLink();

        NoticeNotificationActivity.getLog().debug("ForceUpdateLinkButtonListener linkUrl:" + linkUrl + " market:" + market);

		// 링크를 가지고 있으면 PlayStore or 브라우저로 열어주기.
	       if(!LanLinkUtil.checkAndExecutePlayStore(NotificationManager.getNotificationInstance(), market)) {
	    	   // If the market link did not open the Play Store, the browser gets the link URL, or
	    	   // the market link when the link URL is empty.
	    	   if(StringUtils.isEmpty(linkUrl)) {
	    		   linkUrl = market;
	    	   }

	           LanLinkUtil.sendToBrowser(NotificationManager.getNotificationInstance(), linkUrl);
	       }
		// The activity is moved to the back rather than closed, and the notice is not marked read
		// here.
		NoticeNotificationActivity.moveToBack(this.activity);
	}

}
