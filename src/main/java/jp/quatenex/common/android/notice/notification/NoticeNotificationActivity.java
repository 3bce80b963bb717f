/*
 * Shows the notices waiting in NotificationDataManager's last notice list one at a time, and
 * finishes once no valid notice is left. onResume starts the chain, and showNextNotice picks the
 * first entry whose open/close window passes NotificationUtil.isValidDate. That entry becomes a
 * full-screen page view, a banner handed to the app listener, or a dialog built by
 * showPopupNotice. The activity shares its running flag and its own instance with
 * NotificationManager through the lifecycle callbacks. The static closeNotice, showNotices and
 * moveToBack let code outside the class drive a given instance.
 */
package jp.quatenex.common.android.notice.notification;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import jp.quatenex.common.android.notice.AbstractLineNoticeListener;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.LineNoticeListener;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationType;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;
import jp.quatenex.common.android.notice.notification.view.DialogBuilder;
import jp.quatenex.common.android.notice.notification.view.EventPageBaseView;
import jp.quatenex.common.android.notice.notification.view.EventPageView;
import jp.quatenex.common.android.notice.notification.view.SystemDialogBuilder;
import jp.quatenex.common.android.notice.res.NoticeLanguage;

import unnamed.NoticeNotificationCloseListener;
import unnamed.NotificationReadDismissListener;
import unnamed.ForceUpdateLinkListener;
import unnamed.NotificationBrowserLinkListener;
import unnamed.NotificationCancelListener;
import unnamed.NotificationDismissListener;
import unnamed.GoLinkListener;
import unnamed.TerminateListener;
import unnamed.MaintenanceCancelListener;
import unnamed.UpdateListener;

public class NoticeNotificationActivity extends Activity {

	private static LogObject log = new LogObject("LAN-Activity");

	public static LogObject getLog() {
		return log;
	}

	/**
	 * The notice last chosen by showNextNotice. closeCurrentNotice marks it read and removes it
	 * from the list.
	 */
	private NotificationData currentData = null;
	/**
	 * The popup shown by showPopupNotice. onPause dismisses it without removing its notice, so the
	 * next onResume shows the same entry again through showNextNotice.
	 */
	private Dialog dialog = null;
	/**
	 * True only when onResume finds running false, meaning the activity came back after onPause.
	 * onCreate sets running to true, so the first onResume leaves this false. This gates
	 * syncNotices for forceupdate and maintenance dialogs.
	 */
	private boolean showingResumed = false;

	/**
	 * The page-type notice view. While it is non-null, closeCurrentNotice records a read and
	 * removes the current notice before moving on.
	 */
	private EventPageBaseView pageView = null;

	public static void closeNotice(final NoticeNotificationActivity noticeActivity) {
		noticeActivity.closeCurrentNotice();
	}

	public static void showNotices(final NoticeNotificationActivity noticeActivity) {
		noticeActivity.showNextNotice();
	}

	public static void moveToBack(final NoticeNotificationActivity noticeActivity) {
		// moveTaskToBack(true) sends the whole task back even when this activity is not its root.
		// The app listener is told afterwards, if one is set.
		noticeActivity.moveTaskToBack(true);
		AbstractLineNoticeListener listener = LineNoticeConfig.getListener();
		if(listener != null) {
			listener.onMoveTaskToBack();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.debug("NoticeNotificationActivity onCreate");
		// Registers the activity as running and as the current instance, so NotificationManager
		// can reach it.
		NotificationManager.setRunning(true);
		NotificationManager.setNotificationInstance(this);

		// -1 is NotificationConfig's default and leaves the orientation unset. Any other value is
		// passed straight to setRequestedOrientation.
		if (NotificationConfig.getOrientation() != -1) {
			setRequestedOrientation(NotificationConfig.getOrientation());
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		log.debug("NoticeNotificationActivity onResume");
		// A false flag here means onPause ran before this call, so this is a resume rather than
		// the first start.
		if (!NotificationManager.isRunning()) {
			NotificationManager.setRunning(true);
			showingResumed = true;
		}

		List<NotificationData> list = NotificationDataManager
				.getLastNoticeList();

		// A null or empty list means there is nothing to show, so the activity finishes at once
		// and the listener is told.
		if (list != null && !list.isEmpty()) {
			log.debug("onResume noticeList cnt:" + list.size());
			showNextNotice();
		} else {
			finishNotices();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		log.debug("NoticeNotificationActivity onPause");
		// Clearing the flag makes the next onResume count as a resumption.
		NotificationManager.setRunning(false);
		showingResumed = false;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		log.debug("NoticeNotificationActivity onDestroy");
		// Clears the shared instance so NotificationManager no longer returns a destroyed
		// activity.
		NotificationManager.setNotificationInstance(null);

		if(pageView != null) {
			pageView.removeAllViews();
		}
		pageView = null;
		dialog = null;
		currentData = null;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		// Back closes the current notice and advances to the next one instead of finishing the
		// activity. The event is reported as handled.
		case KeyEvent.KEYCODE_BACK:
			closeCurrentNotice();
			handled = true;
			break;

		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Scans the list in order and takes the first valid entry. Entries that fail the date check
	 * stay in the list. A banner is removed and the method calls itself, one level for each banner
	 * in a row. Page and popup notices stay in the list until closed.
	 */
	private synchronized void showNextNotice() {
		NotificationData data = null;
		List<NotificationData> list = NotificationDataManager
				.getLastNoticeList();
		if (list != null && !list.isEmpty()) {
			for (NotificationData notice: list) {
				boolean isValid = NotificationUtil.isValidDate(notice.getOpen(),
						notice.getClose(), 2);
				if(isValid){
					data = notice;
					break;
				}
			}

			// Every remaining entry is outside its date window, so the activity finishes with
			// those entries still listed.
			if (data == null) {
				finishNotices();
				return;
			}

			log.debug("show notice id:"+data.getId()+" type:"+data.getType()+" title:"+data.getTitle());
			currentData = data;

			NotificationType type = data.getType();
			switch (type) {
			case page:
				// Clears the previous page before a new view replaces the content.
				if(pageView != null) {
					pageView.removeAllViews();
				}
				pageView = new EventPageView(NoticeNotificationActivity.this);
				pageView.setEventListener(new NoticeNotificationCloseListener(this));

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				this.setContentView(pageView, lp);

				pageView.showView(data.getContentUrl());
				break;
			case banner:
				LineNoticeListener listener = LineNoticeConfig.getListener();
				// The banner is passed on and recorded as read only when a listener exists. Either
				// way it is removed below.
				if(listener != null) {
					listener.onShowBanner(data);
					NotificationUtil.notifytReadNotification(data.getId(), data.isRepeat());
				}

				// Without this removal, the recursive call would pick the same banner again and
				// never end.
				NotificationDataManager.getLastNoticeList().remove(data);
				showNextNotice();
				break;
			default:
				showPopupNotice(data);
				break;
			}
		} else {
			finishNotices();
		}
	}

	/**
	 * Tells the listener that showing has finished, then closes the activity.
	 */
	private void finishNotices() {
		AbstractLineNoticeListener listener = LineNoticeConfig.getListener();
		if(listener != null) {
			listener.onFinishShowNotifications();
		}
		finish();
	}

	/**
	 * The read mark and removal happen only once a page view exists. Otherwise this only re-runs
	 * showNextNotice.
	 */
	private synchronized void closeCurrentNotice() {
		if(pageView != null) {
			NotificationUtil.notifytReadNotification(currentData.getId(), currentData.isRepeat());
			NotificationDataManager.getLastNoticeList().remove(currentData);

			// Hides and empties the page before the next notice may reuse the content area.
			pageView.setVisibility(View.GONE);
			pageView.removeAllViews();
		}
		showNextNotice();
	}

	private DialogBuilder createDialogBuilder() {
		return new SystemDialogBuilder(this);
	}

	/**
	 * A forceupdate dialog is not cancelable and has only the update button. Other update dialogs
	 * are cancelable. Format 2 adds "later" and "do not show", and any other format adds "close".
	 */
	private Dialog createUpdateDialog(final NotificationData data) {
		final DialogBuilder builder = createDialogBuilder();
		builder.setTitle(data.getTitle());
		builder.setMessage(data.getBody());

		if(data.getType() == NotificationType.forceupdate){
			builder.setCancelable(false);
			builder.setPositiveButton(NoticeLanguage
					.getString("update"), new ForceUpdateLinkListener(this, data));
		}else{
			builder.setCancelable(true);
			builder.setPositiveButton(NoticeLanguage
					.getString("update"), new UpdateListener(this, data));
			if (data.getFormat() == 2) {
				builder.setNeutralButton(NoticeLanguage.getString("later"),
						new NotificationDismissListener(this, data));
				builder.setNegativeButton(NoticeLanguage.getString("do_not_show"),
						new NotificationReadDismissListener(this, data));
			}else{
				builder.setNegativeButton(NoticeLanguage
						.getString("close"), new NotificationDismissListener(this, data));
			}
			builder.setOnCancelListener(new NotificationCancelListener(this, data));
		}
		return builder.create();
	}

	/**
	 * Syncs with the server only when the activity has come back after a pause.
	 */
	private void syncNotices() {
		log.debug("updateNotifications mIsShowingResumed " + showingResumed);
		if (showingResumed) {
			NotificationManager.syncNoticeWithServer();
		}
	}

	/**
	 * Builds a dialog for each popup type. For an unknown type, d stays null and nothing is shown,
	 * and the notice is not removed, so the list does not advance. For example, a system notice
	 * with format 3 gets "later" and "do not show".
	 */
	private void showPopupNotice(final NotificationData data) {
		NotificationType type = data.getType();
		Dialog d = null;
		switch (type) {
		case update:
			d = createUpdateDialog(data);
			break;
		case forceupdate:
			// A forceupdate notice first triggers a server sync, if resumed, then uses the same
			// update dialog.
			syncNotices();
			d = createUpdateDialog(data);
			break;
		case maintenance:
			syncNotices();
			DialogBuilder builder = createDialogBuilder();
			builder.setTitle(data.getTitle());
			builder.setMessage(data.getBody());
			builder.setCancelable(true);
			if (data.getFormat() == 2) {
				builder.setPositiveButton(
						NoticeLanguage.getString("show_contents"),
						new NotificationBrowserLinkListener(this, data));
			}
			// Every maintenance dialog gets the terminate button. The show-contents and whitelist
			// buttons depend on the data.
			builder.setNegativeButton(NoticeLanguage.getString("terminate"),
					new TerminateListener(this, (byte) 0));
			if (NotificationUtil.isWhiteListMaintenance(data)) {
				builder.setNeutralButton("WhiteListUser", new NotificationDismissListener(this, data));
			}
			builder.setOnCancelListener(new MaintenanceCancelListener(this));
			d = builder.create();
			break;
		case system:
			DialogBuilder systembuilder = createDialogBuilder();
			systembuilder.setTitle(data.getTitle());
			systembuilder.setMessage(data.getBody());
			systembuilder.setCancelable(true);
			// Format 2 gives link plus close, format 3 gives later plus do-not-show, format 4
			// gives all three, and any other format gives a single OK.
			if (data.getFormat() == 2) {
				systembuilder.setPositiveButton(NoticeLanguage.getString("go_link"), new GoLinkListener(this, data));
				systembuilder.setNegativeButton(NoticeLanguage.getString("close"), new NotificationDismissListener(this, data));
			} else if (data.getFormat() == 3) {
				systembuilder.setPositiveButton(NoticeLanguage.getString("later"), new NotificationDismissListener(this, data));
				systembuilder.setNegativeButton(NoticeLanguage.getString("do_not_show"), new NotificationReadDismissListener(this, data));
			} else if (data.getFormat() == 4) {
				systembuilder.setPositiveButton(NoticeLanguage.getString("go_link"), new GoLinkListener(this, data));
				systembuilder.setNeutralButton(NoticeLanguage.getString("later"), new NotificationDismissListener(this, data));
				systembuilder.setNegativeButton(NoticeLanguage.getString("do_not_show"), new NotificationReadDismissListener(this, data));
			} else {
				systembuilder.setPositiveButton(NoticeLanguage.getString("ok"), new NotificationDismissListener(this, data));
			}
			systembuilder.setOnCancelListener(new NotificationCancelListener(this, data));
			d = systembuilder.create();
			break;
		default:
			log.debug("showPopupNotice unknown type " + type.name());
			break;
		}

		// Touching outside the dialog does not close it, so it closes only through its buttons or
		// by cancel where that is allowed.
		if (d != null) {
			d.setCanceledOnTouchOutside(false);
		}
		// The field is set even when d is null, so onPause only ever dismisses the latest dialog.
		this.dialog = d;

		if (dialog != null) {
			dialog.show();
		}
	}
}
