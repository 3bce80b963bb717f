package jp.quatenex.common.android.notice.model;

import java.util.List;

import jp.quatenex.common.android.notice.notification.model.NotificationType;

/**
 * Options of a notice fetch. A null notificationTypes shows every type.
 */
public class NoticeOption {
	public List<NotificationType> notificationTypes = null;
}
