package jp.quatenex.common.android.notice;

/**
 * LineNoticeListener that also hears when the notices are done and when the notice screen sent
 * the app to the back.
 */
public abstract class AbstractLineNoticeListener implements LineNoticeListener {
	public abstract void onFinishShowNotifications();

	public abstract void onMoveTaskToBack();
}
