package jp.quatenex.common.android.notice.notification;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.handler.NotificationDataParser;
import jp.quatenex.common.android.notice.model.NoticeOption;
import jp.quatenex.common.android.notice.model.NotificationReadResult;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.db.NotificationPrefDBHelper;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.UnifiedNotices;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;

import org.json.JSONException;

import unnamed.FetchType;

/**
 * Static entry point for fetching notices, polling, and recording reads.
 */
public final class NotificationManager {

	private static NoticeNotificationActivity instance = null;

	public static NoticeNotificationActivity getNotificationInstance() {
		return instance;
	}

	public static void setNotificationInstance(NoticeNotificationActivity activity) {
		instance = activity;
	}

	/**
	 * True from onCreate until onPause, and again after a resume.
	 */
	private static boolean running = false;

	protected static boolean isRunning() {
		return running;
	}

	protected static void setRunning(boolean on) {
		running = on;
	}

	/**
	 * 通知データのfetchと表示を行う。
	 * @param callback 完了時にコールバックを呼び出す。
	 */
	public static void executeNotices(boolean show, boolean checkTrace, NoticeOption option, LineNoticeCallback<UnifiedNotices> callback) {
		// show selects the SHOW fetch; otherwise only GET is done.
		FetchType type = show ? FetchType.SHOW : FetchType.GET;
		NotificationTask task = new NotificationTask(type, checkTrace, option, callback);
		task.execute();
	}

	public static void executePolling() {
		NotificationTask task = new NotificationTask(FetchType.POLLING, true, new NoticeOption(), null);
		task.execute();
	}

	/**
	 * ポーリングを行うスレッドの生成する 既存スレッド(ポーリングが有効であった)がある場合は
	 * ポーリング設定を確認し、かつ、現在ポーリング中の場合はなにもしない。
	 * 無効化されていた場合はスレッドに結果を送り、スレッドそのものを終了させる。
	 */
	public static void checkPolling() {
		// Polling on starts the thread only when it is not already alive. Polling off only clears
		// the flag, and the thread exits after its current wait unless polling is on again by then.
		NotificationCheckLoopThread currentThread = NotificationCheckLoopThread.getInstance();
		if (NotificationConfig.isPolling()) {
			// The flag is set before start so the loop's first check sees true, and also for a
			// thread still alive after polling was off, so that it keeps looping.
			NotificationCheckLoopThread.getAtomicIsRunningObject().set(true);
			if(!currentThread.isAlive()) {
				currentThread.init();
				currentThread.start(); // スレッドをまだ起動していない場合は起動
			}
		} else {
			NotificationCheckLoopThread.getAtomicIsRunningObject().set(false);
		}
	}

	public static void syncNoticeWithServer() {
		NotificationTask task = new NotificationTask(FetchType.POLLING, true, new NoticeOption(), null);
		task.execute();
	}

	/**
	 * Does nothing when no stored record matches id or its JSON fails to parse. LATER forces
	 * repeat to true and DONT_SHOW_AGAIN forces it to false; any other result keeps the notice's
	 * own repeat value.
	 */
	public static void notifyReadNotification(long id, NotificationReadResult branch) {
		NotificationPrefDBHelper helper = new NotificationPrefDBHelper(LineNoticeConfig.getContext());
		NotificationPrefDBHelper.NoticePrefData prefData = helper.select(id);
		if (prefData != null) {
			NoticeJsonHandler<NotificationData> handler =
					new NoticeJsonHandler<NotificationData>(new NotificationDataParser());
			try {
				NotificationData data = handler.fromJson(prefData.notiJsonData);
				boolean repeat = data.isRepeat();
				if (branch == NotificationReadResult.LATER) {
					repeat = true;
				} else if (branch == NotificationReadResult.DONT_SHOW_AGAIN) {
					repeat = false;
				}
				NotificationUtil.notifytReadNotification(id, repeat);
				NotificationDataManager.getLastNoticeList().remove(data);
			} catch (JSONException e) {
				// JSONFormat error
			}
		}
	}

	public static boolean isValidNotificationDate(NotificationData data) {
		// Same validity check, with the same third argument 2, that showNextNotice uses to pick a
		// notice.
		return NotificationUtil.isValidDate(data.getOpen(), data.getClose(), 2);
	}
}
